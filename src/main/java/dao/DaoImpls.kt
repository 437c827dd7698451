// The DAO classes of app.database.dao are the generated implementations themselves; these are
// the names AppDatabase_Impl builds them under.
package dao

typealias MediaDao_Impl = app.database.dao.MediaDao
typealias FavoritesDao_Impl = app.database.dao.FavoritesDao
typealias ExifDao_Impl = app.database.dao.ExifDao
typealias LabelDao_Impl = app.database.dao.LabelDao
typealias AlbumMediumCrossRefDao_Impl = app.database.dao.AlbumMediumCrossRefDao
typealias MediaDelDao_Impl = app.database.dao.MediaDelDao
typealias AlbumDao_Impl = app.database.dao.AlbumDao
typealias RecentSearchDao_Impl = app.database.dao.RecentSearchDao
