/*
 * Checks that AdManager's EXIF and label passes mark a medium done even when its file holds
 * nothing readable. Each test builds an in-memory Room database and installs it as
 * AppDatabase.instance, and close shuts it and clears the singleton.
 */
package processing

import android.content.Context
import androidx.room.Room
import app.media.model.Medium
import com.norteto.gallery.photo.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        AppDatabase.instance = db
    }

    @After
    fun close() {
        db.close()
        AppDatabase.instance = null
    }

    @Test
    fun eachMediumIsMarkedDoneWhetherOrNotItsFileHoldsExif() = runBlocking {
        // The file is 64 zero bytes, which is not a valid image, so neither EXIF nor labels can
        // come from it.
        val file = File(storage.root, "a.jpg").apply { writeBytes(ByteArray(64)) }
        val medium = Medium(1, "a.jpg", file.absolutePath, storage.root.absolutePath, 1_000, 1_000, 1_000, 64, 1, 0)
        db.folderDao().insertAll(listOf(medium))

        AdManager(9).processExif(context, listOf(medium))
        assertTrue(db.folderDao().getById(1)!!.exifDone)

        AdManager(9).processLabel(context, listOf(medium))
        assertTrue(db.folderDao().getById(1)!!.labelDone)
        // Being marked labelled must not store any label rows for the medium.
        assertEquals(emptyList<Any>(), db.photoDao().getAllLabelsFromDatabase(1))
    }
}
