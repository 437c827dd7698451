package app.media.dao

import android.content.Context
import app.album2.Album
import app.album2.AlbumMediumCrossRef
import app.database.MediaQueries
import app.database.dao.AlbumMediumCrossRefDao
import app.database.dao.LabelSearchQuery
import app.media.model2.MediumWithExif
import app.tasks.CoroutineUtils
import com.norteto.gallery.photo.database.AppDatabase
import labels.LabelCount
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The memories engine. From what the EXIF and label scans stored it keeps the smart albums:
 * trips (type Album.SMART), runs of located photos taken close together in time, and memories
 * (type 0), one per label found on many photos.
 */
class PhotoCleanupTask(val kind: Int) {

    /** After the EXIF scan: makes or refreshes the trips. */
    suspend fun cleanup(context: Context) {
        val db = AppDatabase.getDatabase(context)
        val albums = db.cacheDao()
        val media = db.folderDao().getLocatedMediaWithExif().sortedBy { it.medium.dateMillis() }
        val trips = ArrayList<List<MediumWithExif>>()
        var run = ArrayList<MediumWithExif>()
        for (item in media) {
            // A gap of more than TRIP_GAP between two photos ends a trip.
            if (run.isNotEmpty() && item.medium.dateMillis() - run.last().medium.dateMillis() > TRIP_GAP) {
                trips.add(run)
                run = ArrayList()
            }
            run.add(item)
        }
        if (run.isNotEmpty()) trips.add(run)

        val existing = albums.queryAlbums(Album.SMART).associateBy { it.timeTaken }
        val format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        for (trip in trips.filter { it.size >= MIN_PHOTOS }) {
            val start = trip.first().medium.dateMillis()
            val end = trip.last().medium.dateMillis()
            val place = trip.firstNotNullOfOrNull { it.exif?.address?.takeIf { a -> a.isNotEmpty() } }
            val name = place?.substringBefore(',') ?: format.format(Date(start))
            val content = format.format(Date(start)) + " - " + format.format(Date(end))
            val ids = trip.map { it.medium.mediaStoreId }
            save(albums, existing[start], Album(name, content, null, timeTaken = start, isSmart = true, type = Album.SMART, preview = ids.last()), ids)
        }
    }

    /** After the label scan: makes or refreshes one memory per label found on many photos. */
    @Suppress("UNCHECKED_CAST")
    suspend fun cleanupLabels(context: Context) {
        val db = AppDatabase.getDatabase(context)
        val albums = db.cacheDao()
        val labels = CoroutineUtils.execute(db, true, false, MediaQueries(14)) as List<LabelCount>
        val existing = albums.queryAlbumsForMedia(true).filter { it.type != Album.SMART }.associateBy { it.name }
        for (label in labels) {
            val ids = (CoroutineUtils.execute(db, true, false,
                LabelSearchQuery(label.text, label.text, label.text, label.text, MIN_CONFIDENCE)) as List<Long>).distinct()
            if (ids.isEmpty()) continue
            val newest = db.folderDao().getByIds(ids.toLongArray()).maxByOrNull { it.dateMillis() } ?: continue
            save(albums, existing[label.text], Album(label.text, null, null, timeTaken = newest.dateMillis(), isSmart = true, preview = newest.mediaStoreId), ids)
        }
    }

    /** The daily run: drops the smart albums whose photos are all gone. */
    suspend fun cleanUp(context: Context) {
        val albums = AppDatabase.getDatabase(context).cacheDao()
        for (album in albums.queryAlbumsForMedia(true)) {
            if (albums.count(album.albumId) == 0) {
                albums.deleteAlbumMedia(album.albumId)
                albums.deleteAlbumFolderDatabase(album.albumId)
            }
        }
    }

    /** The daily run: brings the trips and memories up to date with the media now stored. */
    suspend fun syncMediaStore(context: Context) {
        cleanup(context)
        cleanupLabels(context)
    }

    /** Writes album with exactly the media ids, updating old when there is one. */
    private suspend fun save(albums: AlbumMediumCrossRefDao, old: Album?, album: Album, ids: List<Long>) {
        if (old == null) {
            val albumId = albums.insertAlbum(album)
            if (albumId > 0) albums.insertCrossRefs(ids.map { AlbumMediumCrossRef(albumId, it) })
        } else {
            val current = albums.deleteAlbum(old.albumId)?.media?.map { it.mediaStoreId } ?: emptyList()
            albums.updateAlbumMedia(old.albumId, album.preview, album.name, album.content, album.searchStr, ids, current)
        }
    }

    companion object {
        private const val TRIP_GAP = 2 * 24 * 60 * 60 * 1000L
        private const val MIN_PHOTOS = 10
        private const val MIN_CONFIDENCE = 0.9f
    }
}
