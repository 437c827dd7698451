/*
 * Runs one of two read queries on an androidx SQLite connection, chosen by isLarge. 0 lists smart
 * albums whose type equals regionCode, newest created first; any other value collects the
 * media_store_ids of exif rows whose type_video equals regionCode. Both results are new
 * ArrayLists, empty when nothing matches, and the statement is closed in a finally block.
 */
package app.database.dao

import q4.*

import app.album2.Album

class QueryAlbumsByTypeTask(regionCode: Int, isLarge: Int) : ag.l_2 {

    @JvmField
    val isLarge: Int = isLarge
    @JvmField
    val regionCode: Int = regionCode

    override operator fun invoke(conn: Any?): Any? {
        when (isLarge) {
            0 -> {
                val regionCode = this.regionCode
                // is_smart is fixed to 1, so only smart albums come back; regionCode fills the
                // type placeholder, e.g. regionCode 3 returns smart albums with type 3, ordered by
                // created_time descending.
                val it = (conn as androidx.sqlite.SQLiteConnection).V("SELECT * FROM album WHERE is_smart = ? AND type = ? ORDER BY created_time DESC")
                try {
                    it.c(1, 1L)
                    it.c(2, regionCode.toLong())
                    // Each index variable stands for the column in its string literal, not its
                    // name: associationData is time, favouritesData is created_time, txtColumn is
                    // favorite and umrColumn is search_str.
                    var columnAlbumId = b9.g1_2.c(it, "albumId")
                    var nameColumn = b9.g1_2.c(it, "name")
                    var contentColumn = b9.g1_2.c(it, "content")
                    var pathColumn = b9.g1_2.c(it, "path")
                    var associationData = b9.g1_2.c(it, "time")
                    var favouritesData = b9.g1_2.c(it, "created_time")
                    var txtFilterColumn = b9.g1_2.c(it, "modified_time")
                    var effectsHasBeenDisplayedTimesColumn = b9.g1_2.c(it, "is_smart")
                    var effectsHasBeenDisplayedColumn = b9.g1_2.c(it, "type")
                    var txtColumn = b9.g1_2.c(it, "favorite")
                    var singleTimeColumn = b9.g1_2.c(it, "preview")
                    var umrColumn = b9.g1_2.c(it, "search_str")
                    val albums = ArrayList<Album>()
                    while (it.R()) {
                        // Same mapping as the album load: name, content and path may be null,
                        // is_smart and favorite become true for any non-zero value, and type is
                        // narrowed to Int.
                        albums.add(
                            Album(
                                it.getLong(columnAlbumId),
                                if (it.isNull(nameColumn)) null else it.K(nameColumn),
                                if (it.isNull(contentColumn)) null else it.K(contentColumn),
                                if (it.isNull(pathColumn)) null else it.K(pathColumn),
                                it.getLong(associationData),
                                it.getLong(favouritesData),
                                it.getLong(txtFilterColumn),
                                it.getLong(effectsHasBeenDisplayedTimesColumn).toInt() != 0,
                                it.getLong(effectsHasBeenDisplayedColumn).toInt(),
                                it.getLong(txtColumn).toInt() != 0,
                                it.getLong(singleTimeColumn),
                                it.K(umrColumn)
                            )
                        )
                    }
                    return albums
                } finally {
                    it.close()
                }
            }
            else -> {
                val regionCode = this.regionCode
                val it = (conn as androidx.sqlite.SQLiteConnection).V("SELECT media_store_id FROM exif WHERE type_video = ?")
                try {
                    it.c(1, regionCode.toLong())
                    val list = ArrayList<Long>()
                    while (it.R()) {
                        // Only column 0, media_store_id, is read per row; with no DISTINCT, an id
                        // appearing in several matching exif rows appears that many times in the
                        // list.
                        list.add(it.getLong(0))
                    }
                    return list
                } finally {
                    it.close()
                }
            }
        }
    }
}
