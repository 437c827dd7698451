/*
 * Launches the app under Robolectric, steps through the splash and walkthrough to the main screen,
 * and checks what the background indexing writes to the Room database. It checks the media rows
 * synced from the served folder, the EXIF and label flags, and place names from reverse geocoding.
 * Photos are written into a TemporaryFolder by AppHarness.photos, and the Geocoder answers through
 * the Places shadow, whose fields a test sets before the work runs. fresh clears the database
 * singleton and the shadow's answers. close cancels all WorkManager work, idles, then closes and
 * drops the database and the served folder.
 */
package com.norteto.gallery.photo.work

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import androidx.exifinterface.media.ExifInterface
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.media.ContextUtils
import app.media.model.Medium
import app.media.model2.ExifData
import com.norteto.gallery.photo.Walkthrough
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.database.AppDatabase
import harness.AppHarness
import harness.AppHarness.app
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Locale

/** The media-store sync, the EXIF and label work, and the places, as the main screen starts them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [IndexingTest.Places::class])
class IndexingTest {
    /** Android's Geocoder answering with [address], or failing with [error] (the device's geocoding service). */
    @Implements(Geocoder::class)
    class Places {
        /**
         * These are companion fields because Robolectric makes the shadow instances itself. Tests
         * set them before the geocoding work runs, and fresh resets both to null.
         */
        companion object {
            var address: Address? = null
            var error: String? = null
        }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
            // An error wins over an address: onError gets it and onGeocode is not called.
            // Otherwise onGeocode gets a one-element list, or an empty list when address is null.
            // The coordinates and maxResults are ignored.
            error?.let { listener.onError(it) } ?: listener.onGeocode(listOfNotNull(address).toMutableList())
        }
    }

    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun fresh() {
        // The singleton is dropped here as well as in close, so no instance left by an earlier
        // test is in place when this test starts.
        AppDatabase.instance = null
        Places.address = null
        Places.error = null
    }

    @After
    fun close() {
        // The chained work stops here, so that none of it reaches the next test's database.
        WorkManager.getInstance(app).cancelAllWork()
        // Cancelled workers get half a second of looper runs to wind down before the database they
        // write to is closed.
        AppHarness.idle(500)
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // Stops the provider from serving the previous test's temporary folder.
        MediaStoreProvider.root = null
    }

    private fun startMain(): MainActivity {
        AppHarness.serve(storage.root)
        var activity: Activity = AppHarness.launch(ActivitySplash::class.java).get()
        // Moves screen by screen until MainActivity. A null from advance means the flow stopped,
        // and the test fails naming that screen.
        while (activity !is MainActivity) activity = Walkthrough.advance(activity) ?: error("stopped at " + activity.javaClass.simpleName)
        return activity
    }

    /**
     * Returns the Medium rows the tests inspect. It is called over and over inside await loops,
     * and each call blocks on the suspending DAO call.
     */
    private fun media(): List<Medium> = runBlocking { ContextUtils.getMemoryDao(app).deleteAll() }
    private fun exif(medium: Medium): ExifData? = runBlocking { ContextUtils.getExifDao(app).getExifDataFromDatabase(medium.mediaStoreId) }
    /**
     * Names in the view model's media value, or an empty set before it has one; a set, so order is
     * ignored.
     */
    private fun shown(activity: MainActivity) = activity.mediaViewModel.media.value.orEmpty().map { it.name }.toSet()

    @Test
    fun addedAndRemovedFilesShowWhenTheAppIsOpenedAgain() {
        val photos = AppHarness.photos(storage.root, 3)
        val main = startMain()
        assertTrue(AppHarness.await { shown(main) == setOf("IMG_000.jpg", "IMG_001.jpg", "IMG_002.jpg") })
        // Removes IMG_000 and copies IMG_001 under Pictures, so the next sync must drop one row
        // and add one in a second folder.
        photos[0].delete()
        photos[1].copyTo(File(storage.root, "Pictures/new.jpg"))
        // A second MainActivity launch, without the splash, is what must pick up both changes.
        val again = AppHarness.launch(MainActivity::class.java).get()
        assertTrue(AppHarness.await { shown(again) == setOf("IMG_001.jpg", "IMG_002.jpg", "new.jpg") })
        assertEquals(setOf("IMG_001.jpg", "IMG_002.jpg", "new.jpg"), media().map { it.name }.toSet())
        val albums = runBlocking { ContextUtils.getMediaDao(app).queryAlbumsForMedia(false) }.map { it.name }.toSet()
        assertEquals(setOf("Camera", "Pictures"), albums)
    }

    @Test
    fun exifOfNewPhotosIsReadWithTheDateTakenAndTheNameToSearchBy() {
        val photos = AppHarness.photos(storage.root, 2)
        // Only IMG_001 gets a camera model, which its EXIF search string must later contain.
        ExifInterface(photos[1].absolutePath).apply { setAttribute(ExifInterface.TAG_MODEL, "Pixel 9"); saveAttributes() }
        val taken = ExifInterface(photos[1].absolutePath).dateTimeOriginal!!
        // Sets the file time far from the EXIF date the harness wrote (start plus one day), so
        // taken must come from EXIF, not from the file.
        photos[1].setLastModified(1_600_000_000_000L)
        startMain()
        assertTrue(AppHarness.await(15000) { media().all { it.exifDone } })
        val medium = media().single { it.name == "IMG_001.jpg" }
        assertEquals(taken, medium.taken)
        // The medium's own search string is only its file name; the model goes to the ExifData
        // row.
        assertEquals("IMG_001.jpg", medium.searchStr)
        // 64 is the bitmap width AppHarness.photos writes.
        assertEquals(64, exif(medium)!!.width)
        assertTrue(exif(medium)!!.searchStr.contains("Pixel 9"))
    }

    @Test
    fun theExifWorkGoesOnInBatchesOf500UntilEveryMediumIsRead() {
        // Creates 501 rows, one more than the 500 the test name gives as a batch, with paths under
        // /gone that do not exist. Every one of them must still end with exifDone set.
        val missing = (1L..501L).map { Medium(it, "$it.jpg", "/gone/$it.jpg", "/gone", it, it, it, 1, 1, 0) }
        runBlocking { ContextUtils.getMemoryDao(app).insertAll(missing) }
        // Enqueued directly under the unique name ReadExifWork, with no activity started, so the
        // rows above are its only input.
        WorkManager.getInstance(app).enqueueUniqueWork("ReadExifWork", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(ExifWorker::class.java).build())
        assertTrue(AppHarness.await(30000) { media().all { it.exifDone } })
    }

    @Test
    fun labelWorkMarksEveryPhotoLabelled() {
        AppHarness.photos(storage.root, 2)
        startMain()
        // The labeller stand-in finds no label in any picture.
        assertTrue(AppHarness.await(15000) { media().all { it.labelDone } })
        // Every medium is marked labelDone, yet no label row may exist for any of them.
        assertTrue(media().all { runBlocking { ContextUtils.getLabelDao(app).getAllLabelsFromDatabase(it.mediaStoreId) }.isEmpty() })
    }

    @Test
    fun photosWithGpsGetTheirPlaceFromTheGeocoder() {
        val photos = AppHarness.photos(storage.root, 2)
        // Only IMG_000 gets coordinates; IMG_001 has none and must end with a null address.
        ExifInterface(photos[0].absolutePath).apply { setLatLong(21.03, 105.85); saveAttributes() }
        Places.address = Address(Locale.US).apply { subLocality = "Hoàn Kiếm"; locality = "Hà Nội"; countryName = "Việt Nam" }
        startMain()
        val located = { media().single { it.name == "IMG_000.jpg" } }
        assertTrue(AppHarness.await(15000) { exif(located())?.address != null })
        // The expected address joins subLocality and locality; countryName is left out.
        assertEquals("Hoàn Kiếm, Hà Nội", exif(located())!!.address)
        // The search string holds the locality lower-cased and without diacritics: Hà Nội as ha
        // noi.
        assertTrue(exif(located())!!.searchStr.contains("ha noi"))
        assertNull(exif(media().single { it.name == "IMG_001.jpg" })?.address)
    }

    @Test
    fun aFailedLookupEndsTheWorkAndTheNextRunNamesThePlace() {
        runBlocking {
            // Seeds a single medium, id 7, and its ExifData row carrying 48.85 and 2.35, so the
            // geocode worker has one row to look up.
            ContextUtils.getMemoryDao(app).insertAll(listOf(Medium(7, "a.jpg", "/a.jpg", "/", 1, 1, 1, 1, 1, 0)))
            ContextUtils.getExifDao(app).insert(ExifData(7, 1, 1, 48.85, 2.35, 0f, null, null, null, null, null, null, null, null, false, false, false))
        }
        // Enqueues a new ReverseGeocodeWorker, waits up to 10 s for a finished state, and returns
        // the state read afterwards. await's own result is not checked.
        fun run(): WorkInfo.State {
            val request = OneTimeWorkRequest.Builder(ReverseGeocodeWorker::class.java).build()
            WorkManager.getInstance(app).enqueue(request)
            AppHarness.await(10000) { WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state.isFinished }
            return WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state
        }
        // A geocoder error must still end the work as SUCCEEDED and leave the address null, so the
        // next run can look the row up again.
        Places.error = "service not available"
        assertEquals(WorkInfo.State.SUCCEEDED, run())
        assertNull(runBlocking { ContextUtils.getExifDao(app).getExifDataFromDatabase(7) }!!.address)
        Places.error = null
        // Without a subLocality, the address joins locality and adminArea.
        Places.address = Address(Locale.US).apply { locality = "Paris"; adminArea = "Île-de-France" }
        assertEquals(WorkInfo.State.SUCCEEDED, run())
        assertEquals("Paris, Île-de-France", runBlocking { ContextUtils.getExifDao(app).getExifDataFromDatabase(7) }!!.address)
    }
}
