/*
 * Checks the Room database's DAOs against an in-memory database under Robolectric: media rows,
 * EXIF joined to media, favourites, albums and their cross references, the label and trip albums
 * PhotoCleanupTask builds, the bin and recent searches. Each test gets a fresh database, also
 * installed as AppDatabase.instance for code that is given only a context.
 */
package app.database

import android.content.Context
import androidx.room.Room
import app.album2.Album
import app.album2.AlbumMediumCrossRef
import app.database.dao.QueryAllTask
import app.label.LabelData
import app.media.dao.PhotoCleanupTask
import app.media.model.FavoriteEntity
import app.media.model.Medium
import app.media.model.MediumDeletion
import app.media.model2.ExifData
import app.tasks.CoroutineUtils
import com.norteto.gallery.photo.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.RecentSearchEntity

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        // Set so that lookups through AppDatabase.instance find this in-memory database rather
        // than opening another one.
        AppDatabase.instance = db
    }

    @After
    fun close() {
        db.close()
        AppDatabase.instance = null
    }

    /**
     * Dates default to id minutes (id 3 gives 180000 ms), so a larger id is always the newer
     * medium; all three date fields get the same value.
     */
    private fun medium(id: Long, taken: Long = id * 60_000L) =
        Medium(id, "p$id.jpg", "/sdcard/DCIM/p$id.jpg", "/sdcard/DCIM", taken, taken, taken, 100L, 1, 0)

    /**
     * Size and coordinates are fixed; only the address varies, and it may be null.
     */
    private fun located(id: Long, address: String?) =
        ExifData(id, 4000, 3000, 21.0, 105.8, address, "Cam", "X1", null, null, null, null, null, false, false, false)

    @Test
    fun databaseFileKeepsItsRowsAfterReopening() = runBlocking {
        // Cleared so getDatabase opens a database of its own rather than returning the in-memory
        // one.
        AppDatabase.instance = null
        val first = AppDatabase.getDatabase(context)
        first.folderDao().insertAll(listOf(medium(7)))
        first.close()
        // Cleared again so the second getDatabase reopens rather than reusing the closed instance;
        // finding row 7 shows the rows outlived the close.
        AppDatabase.instance = null
        val second = AppDatabase.getDatabase(context)
        assertEquals("p7.jpg", second.folderDao().getById(7)?.name)
        second.close()
        AppDatabase.instance = db
    }

    @Test
    fun mediaAreStoredReadAndDeleted() = runBlocking {
        val dao = db.folderDao()
        dao.insertAll(listOf(medium(1), medium(2), medium(3)))
        // The ids are sorted before comparing, so the check does not depend on the order getByIds
        // returns.
        assertEquals(listOf(1L, 3L), dao.getByIds(longArrayOf(1, 3)).map { it.mediaStoreId }.sorted())
        assertEquals("p2.jpg", dao.getById(2)?.name)
        assertEquals(3, dao.getViewableMediaList().size)
        assertEquals(2, dao.deleteByIds(listOf(1L, 2L)))
        // Only medium 3 is left for deleteAll to return; after clear it returns nothing.
        assertEquals(listOf(3L), dao.deleteAll().map { it.mediaStoreId })
        dao.clear()
        assertTrue(dao.deleteAll().isEmpty())
    }

    @Test
    fun exifComesWithItsMedium() = runBlocking {
        db.folderDao().insertAll(listOf(medium(1), medium(2)))
        db.settingsDao().insert(located(1, "Hanoi, Vietnam"))
        val onMap = db.folderDao().getLocatedMediaWithExif()
        assertEquals(listOf(1L), onMap.map { it.medium.mediaStoreId })
        assertEquals("Hanoi, Vietnam", onMap[0].exif?.address)
        val both = db.folderDao().getByIdsWithExif(listOf(1L, 2L)).associate { it.medium.mediaStoreId to it.exif }
        assertEquals(4000, both[1L]?.width)
        assertNull(both[2L])
        assertEquals(3000, db.settingsDao().getExifDataFromDatabase(1)?.height)
        // Deleting the medium takes its exif row with it.
        db.folderDao().deleteByIds(listOf(1L))
        assertNull(db.settingsDao().getExifDataFromDatabase(1))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun favoritesAndTheirFlag() = runBlocking {
        db.folderDao().insertAll(listOf(medium(1), medium(2)))
        db.favoriteDao().bulkInsertFavorites(listOf(FavoriteEntity(1), FavoriteEntity(2)))
        // The favourites table and the medium's own flag are written separately: both ids are
        // favourites but only medium 1 is flagged, as the two queries below show.
        db.folderDao().setFavorite(listOf(1L), true)
        val favorites = CoroutineUtils.execute(db, true, false, MediaQueries(12)) as List<FavoriteEntity>
        assertEquals(setOf(1L, 2L), favorites.map { it.mediaId }.toSet())
        val flagged = CoroutineUtils.execute(db, true, false, MediaQueries(18)) as List<Medium>
        assertEquals(listOf(1L), flagged.map { it.mediaStoreId })
        db.favoriteDao().deleteFavorites(listOf(2L))
        assertEquals(1, (CoroutineUtils.execute(db, true, false, MediaQueries(12)) as List<*>).size)
        db.favoriteDao().clear()
        assertTrue((CoroutineUtils.execute(db, true, false, MediaQueries(12)) as List<*>).isEmpty())
    }

    @Test
    fun albumKeepsItsMedia() = runBlocking {
        db.folderDao().insertAll(listOf(medium(1), medium(2), medium(3)))
        val albums = db.cacheDao()
        val id = albums.insertAlbum(Album("Holiday", null, "/sdcard/DCIM"))
        assertTrue(id > 0)
        albums.insertCrossRefs(listOf(AlbumMediumCrossRef(id, 1), AlbumMediumCrossRef(id, 2)))
        // deleteAlbum here gives the album with its media and leaves it in place, since the same
        // id is read again below.
        assertEquals(listOf(1L, 2L), albums.deleteAlbum(id)!!.media.map { it.mediaStoreId }.sorted())
        assertEquals(2, albums.count(id))
        assertEquals(2L, albums.findAlbumById(id)?.mediaStoreId)
        // Afterwards the album is named Summer with preview 3 and holds media 2 and 3: medium 1 is
        // gone, 3 added and 2 kept.
        albums.updateAlbumMedia(id, 3L, "Summer", null, "summer", listOf(2L, 3L), listOf(1L, 2L))
        val saved = albums.deleteAlbum(id)!!
        assertEquals("Summer", saved.album.name)
        assertEquals(3L, saved.album.preview)
        assertEquals(listOf(2L, 3L), saved.media.map { it.mediaStoreId }.sorted())
        assertEquals(listOf(id), albums.queryAlbumsForMedia(false).map { it.albumId })
        assertEquals(listOf(id), albums.searchAlbums("summ").map { it.albumId })
        db.tagDao().toggleFavoriteAlbum(id, true)
        assertTrue(db.tagDao().getAlbumWithMedia(id)!!.album.favorite)
        db.tagDao().deleteOfflineAlbumCrossRef(id)
        db.tagDao().deleteAlbumMedium(id)
        assertNull(albums.deleteAlbum(id))
    }

    @Test
    fun memoriesAreMadeFromCommonLabels() = runBlocking {
        val ids = (1L..10L).toList()
        db.folderDao().insertAll(ids.map { medium(it) })
        db.photoDao().insertAll(ids.map { LabelData(0, it, "Beach", 0.95f) } + LabelData(0, 1, "Dog", 0.99f))
        assertEquals(2, db.photoDao().getAllLabelsFromDatabase(1).size)
        val engine = PhotoCleanupTask(9)
        // Run twice to show a second pass adds no duplicate album: there is still only one memory.
        engine.cleanupLabels(context)
        engine.cleanupLabels(context)
        val memories = db.cacheDao().queryAlbumsForMedia(true)
        // All ten media share the Beach label while Dog is on one medium only, and only Beach
        // becomes a memory album, holding all ten.
        assertEquals(listOf("Beach"), memories.map { it.name })
        assertEquals(ids, db.cacheDao().deleteAlbum(memories[0].albumId)!!.media.map { it.mediaStoreId }.sorted())
    }

    @Test
    fun tripsAreMadeFromLocatedPhotosAndDroppedWhenEmpty() = runBlocking {
        // Media 1..10 are an hour apart; medium 11 is thirty days later at the same place, and the
        // checks show it is left out of the trip.
        val day = 24 * 60 * 60 * 1000L
        val trip = (1L..10L).toList()
        db.folderDao().insertAll(trip.map { medium(it, it * 3_600_000L) } + medium(11, 30 * day))
        (trip + 11L).forEach { db.settingsDao().insert(located(it, "Da Lat, Vietnam")) }
        val engine = PhotoCleanupTask(9)
        engine.cleanup(context)
        engine.cleanup(context)
        val trips = db.cacheDao().queryAlbums(Album.SMART)
        assertEquals(1, trips.size)
        // The trip is named by the address's text before the comma.
        assertEquals("Da Lat", trips[0].name)
        assertEquals(trip, db.cacheDao().deleteAlbum(trips[0].albumId)!!.media.map { it.mediaStoreId }.sorted())
        db.cacheDao().deleteCrossRefsByMediaIds(trip)
        // Once its cross references are removed, cleanUp drops the now empty trip album.
        engine.cleanUp(context)
        assertTrue(db.cacheDao().queryAlbums(Album.SMART).isEmpty())
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun binAndRecentSearches() = runBlocking {
        val bin = db.historyDao()
        val entry = MediumDeletion(medium(5), located(5, null), true, "/bin/p5.jpg")
        // The bin entry keeps the medium, its EXIF and the path of its saved copy;
        // QueryAllTask(true, 1) lists it back by that path and deleteMediaDel removes one row by
        // medium id.
        CoroutineUtils.execute(bin.database, false, true) { bin.mediaDelAdapter.insertAll(it, listOf(entry)) }
        val listed = CoroutineUtils.execute(bin.database, true, false, QueryAllTask(true, 1)) as List<MediumDeletion>
        assertEquals(listOf("/bin/p5.jpg"), listed.map { it.pathSave })
        assertEquals(1, bin.deleteMediaDel(listOf(5L)))

        db.recentSearchDao().insert(RecentSearchEntity(1L, "ha noi", "Hà Nội", "/p.jpg"))
        db.recentSearchDao().insert(RecentSearchEntity(2L, "ha noi", "Ha Noi", "/q.jpg"))
        // Two searches share the same first text, and only the later one, preview /q.jpg, comes
        // back.
        val recent = CoroutineUtils.execute(db, true, false, MediaQueries(26)) as List<RecentSearchEntity>
        assertEquals(listOf("/q.jpg"), recent.map { it.pathPreview })
    }
}
