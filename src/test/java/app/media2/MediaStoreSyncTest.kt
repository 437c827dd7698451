/*
 * Runs the gallery sync LoadCoroutine.scanGallery against files in a temporary folder, which
 * MediaStoreProvider serves to the content resolver under the media authority. Each test fills the
 * folder, runs sync() and reads back what the sync wrote to a fresh in-memory database: which
 * files become media, their folders as albums, and whether the sync reports a change.
 */
package app.media2

import android.content.Context
import android.provider.MediaStore
import androidx.room.Room
import app.media.ContextUtils
import app.media.task.LoadCoroutine
import com.norteto.gallery.photo.database.AppDatabase
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class MediaStoreSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        AppDatabase.instance = db
        // The provider lists files under this root; registering it for "media" makes MediaStore
        // URIs reach it.
        MediaStoreProvider.root = storage.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun close() {
        db.close()
        AppDatabase.instance = null
        // Cleared so no later test lists this test's folder.
        MediaStoreProvider.root = null
    }

    private fun file(path: String): File =
        File(storage.root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64) { it.toByte() }) }

    // Runs the sync as the main screen does and gives whether it changed the database.
    private fun sync(): Any? = runBlocking {
        var changed: Any? = null
        // The callback stores what the scan reports; a fresh BooleanRef is passed on each run.
        LoadCoroutine().scanGallery({ changed = it; Unit }, Ref.BooleanRef(), context, false)
        changed
    }

    @Test
    fun theStandInServesTheFolderAsTheMediaStoreDoes() {
        val photo = file("DCIM/Camera/a.jpg")
        file("Download/notes.txt")
        // The text file is left out, so only the JPEG is listed.
        context.contentResolver.query(MediaStore.Files.getContentUri("external"), null, null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(photo.absolutePath, it.getString(it.getColumnIndexOrThrow("_data")))
            assertEquals("a.jpg", it.getString(it.getColumnIndexOrThrow("_display_name")))
            assertEquals(64L, it.getLong(it.getColumnIndexOrThrow("_size")))
            // date_modified is in seconds while lastModified is in milliseconds.
            assertEquals(photo.lastModified() / 1000, it.getLong(it.getColumnIndexOrThrow("date_modified")))
            assertEquals("image/jpeg", it.getString(it.getColumnIndexOrThrow("mime_type")))
        }
    }

    @Test
    fun syncAddsTheDeviceMediaWithFolderAlbums() = runBlocking {
        file("DCIM/Camera/a.jpg")
        file("DCIM/Camera/b.png")
        file("Movies/c.mp4")
        // The dot-file and the text file are skipped: only a.jpg, b.png and c.mp4 become media.
        file("DCIM/Camera/.hidden.jpg")
        file("Download/notes.txt")

        assertEquals(true, sync())

        val media = ContextUtils.getMemoryDao(context).deleteAll()
        assertEquals(setOf("a.jpg", "b.png", "c.mp4"), media.map { it.name }.toSet())
        // Video media carry type 2.
        assertEquals(2, media.single { it.name == "c.mp4" }.type)
        assertEquals(File(storage.root, "DCIM/Camera").absolutePath, media.single { it.name == "a.jpg" }.parentPath)

        val albums = ContextUtils.getMediaDao(context).queryAlbumsForMedia(false)
        // Each folder with media becomes an album named after the folder.
        assertEquals(setOf("Camera", "Movies"), albums.map { it.name }.toSet())
        val camera = albums.single { it.name == "Camera" }
        assertEquals(setOf("a.jpg", "b.png"), ContextUtils.getMediaDao(context).deleteAlbum(camera.albumId)!!.media.map { it.name }.toSet())
    }

    @Test
    fun syncDropsRemovedFilesAndKeepsTheRest() = runBlocking {
        file("DCIM/Camera/a.jpg")
        val gone = file("DCIM/Camera/b.png")
        sync()
        assertTrue(gone.delete())

        // The deleted file counts as a change, and only a.jpg remains.
        assertEquals(true, sync())
        assertEquals(listOf("a.jpg"), ContextUtils.getMemoryDao(context).deleteAll().map { it.name })
        // Nothing changed since, so a third sync changes nothing.
        assertFalse(sync() as Boolean)
    }
}
