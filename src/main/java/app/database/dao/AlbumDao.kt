package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.album2.AlbumWithMedia
import app.media.dao.MediaDbTask
import com.norteto.gallery.photo.database.AppDatabase

/** The album screens' DAO: one album with its media, its edits, its favourite flag, its removal. */
class AlbumDao(val database: RoomDatabase) {
    private val crossRefDao: AlbumMediumCrossRefDao
        get() = (database as AppDatabase).cacheDao()

    suspend fun getAlbumWithMedia(albumId: Long): AlbumWithMedia? =
        performSuspending(database, true, true, AlbumLoadTask(albumId, crossRefDao)) as AlbumWithMedia?

    /** Writes the album's cover, name, content and search text, and its media as newMediaIds. */
    suspend fun updateAlbum(
        albumId: Long,
        preview: Long,
        name: String?,
        content: String?,
        searchStr: String,
        newMediaIds: List<Long>,
        existingMediaIds: List<Long>
    ) {
        performInTransactionSuspending(database) {
            AlbumMediumCrossRefDao.applyAlbumMediaDiff(crossRefDao, albumId, preview, name, content, searchStr, newMediaIds, existingMediaIds)
        }
    }

    suspend fun toggleFavoriteAlbum(albumId: Long, favorite: Boolean) {
        performSuspending(database, false, true, FavoriteUpdateTask(albumId, 0, favorite))
    }

    /** Drops the album's links to its media. */
    suspend fun deleteOfflineAlbumCrossRef(albumId: Long) {
        performSuspending(database, false, true, MediaDbTask(albumId, 2))
    }

    /** Drops the album row. */
    suspend fun deleteAlbumMedium(albumId: Long) {
        performSuspending(database, false, true, MediaDbTask(albumId, 3))
    }
}
