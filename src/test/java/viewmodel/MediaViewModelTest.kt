/*
 * Checks MediaViewModel against an in-memory Room database built fresh for each test. It covers
 * the order loadMedia gives for two sort arguments, and that updateMedia writes the favourite flag
 * back to the row. The model is built once through its factory and once directly from the folder,
 * favourite and cache DAOs.
 */
package viewmodel

import android.content.Context
import androidx.room.Room
import app.media.model.Medium
import com.norteto.gallery.photo.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    /**
     * Passes modified in the two slots before taken, so a medium's modified and taken dates can
     * differ.
     */
    private fun medium(id: Long, taken: Long, modified: Long) =
        Medium(id, "p$id.jpg", "/sdcard/DCIM/p$id.jpg", "/sdcard/DCIM", modified, modified, taken, 100L, 1, 0)

    @Test
    fun mediaComeNewestFirstByTheChosenDate() = runBlocking {
        // By taken, the order is 1 (3000), 3 (2000), 2 (1000). By modified, it is 2, 3, 1, so the
        // two arguments must give opposite lists.
        db.folderDao().insertAll(listOf(medium(1, 3_000, 1_000), medium(2, 1_000, 3_000), medium(3, 2_000, 2_000)))
        val model = MediaViewModelFactory(db.folderDao(), db.favoriteDao(), db.cacheDao()).create(MediaViewModel::class.java)

        // Argument 8 gives newest taken first: 1, 3, 2.
        model.loadMedia(8)
        assertEquals(listOf(1L, 3L, 2L), model.mediaState.value!!.map { it.mediaStoreId })
        // Argument 0 gives newest modified first: 2, 3, 1.
        model.loadMedia(0)
        assertEquals(listOf(2L, 3L, 1L), model.mediaState.value!!.map { it.mediaStoreId })
    }

    @Test
    fun aFavouriteIsStoredOnTheMedium() = runBlocking {
        db.folderDao().insertAll(listOf(medium(1, 1_000, 1_000)))
        val model = MediaViewModel(db.folderDao(), db.favoriteDao(), db.cacheDao())
        val medium = db.folderDao().getById(1)!!
        // The same object is changed and passed back twice, so the second update must also reach
        // the row.
        medium.isFavorite = true
        model.updateMedia(medium)
        assertEquals(true, db.folderDao().getById(1)!!.isFavorite)
        medium.isFavorite = false
        model.updateMedia(medium)
        assertEquals(false, db.folderDao().getById(1)!!.isFavorite)
    }
}
