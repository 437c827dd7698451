/*
 * Builds memories, trips and recent days from photos written straight into the database, runs the
 * memory workers through WorkManager, and checks the list screens, their taps and the slideshow.
 * scanned writes the rows a finished scan would leave, one hour apart from a start time, with an
 * optional place or label shared by all of them. work enqueues one worker and requires it to
 * succeed. close() runs before and after every test, so no work or database carries over. Taps go
 * through click, which idles, finds the bound row and taps either a given view or the first view
 * with a click listener.
 */
package com.norteto.gallery.photo.activity.collection

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.label.LabelData
import app.media.model.Medium
import app.media.model2.ExifData
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.Walkthrough
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.show.ActivityShowList
import com.norteto.gallery.photo.activity.show.ActivitySlideShow
import com.norteto.gallery.photo.database.AppDatabase
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.work.MemoriesWorkerExif
import com.norteto.gallery.photo.work.MemoriesWorkerLabel
import com.norteto.gallery.photo.work.MemoriesWorkerPeriodic
import androidx.exifinterface.media.ExifInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import harness.AppHarness
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import android.os.Looper
import com.norteto.gallery.photo.custom.SlideshowView
import java.util.Calendar

/** Memories and trips made by the workers, recent days, the list screen and the slideshow. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemoriesAndTripsTest {
    @get:Rule
    val storage = TemporaryFolder()
    /**
     * One hour in milliseconds. scanned spaces photos this far apart.
     */
    private val hour = 3600L * 1000

    /**
     * Each test starts on an empty database with no work of the app's start running (the daily work that
     * MyApplication schedules), and leaves no work or database behind for the next test.
     */
    @Before
    fun fresh() {
        // Robolectric's log goes to standard output, so the app's log lines show in the test
        // report.
        org.robolectric.shadows.ShadowLog.stream = System.out
        // Cancelling all work and dropping the database before the test clears anything the
        // application's start scheduled.
        close()
    }

    @After
    fun close() {
        // result.get() blocks until the cancel is done, so no worker is still running when the
        // database is closed.
        WorkManager.getInstance(AppHarness.app).cancelAllWork().result.get()
        AppHarness.idle(300)
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun time(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, day, 10, 0) }.timeInMillis

    /**
     * The photos as the media-store sync, the EXIF scan (with the place) and the label scan leave them, an hour
     * apart from [start]; as the media-store sync alone leaves them when not [read].
     */
    private fun scanned(files: List<File>, start: Long, place: String?, label: String?, read: Boolean = true): List<Long> = runBlocking {
        val db = AppDatabase.getDatabase(AppHarness.app)
        val media = files.mapIndexed { i, f ->
            val taken = start + i * hour
            // All three times passed are the same, start + i hours, so with ten photos the last
            // one is nine hours after the first.
            Medium(MediaStoreProvider.idOf(f), f.name, f.absolutePath, f.parent!!, taken, taken, taken, f.length(), 1, 0)
                .copy(exifDone = read, labelDone = read)
        }
        db.folderDao().insertAll(media)
        if (place != null) media.forEach {
            // Every photo gets the same coordinates, camera fields and place text.
            db.settingsDao().insert(ExifData(it.mediaStoreId, 64, 48, 11.9, 108.4, place, "Cam", "X1", null, null, null, null, null, false, false, false))
        }
        // One label per photo, each with 0.95 confidence.
        if (label != null) db.photoDao().insertAll(media.map { LabelData(0, it.mediaStoreId, label, 0.95f) })
        media.map { it.mediaStoreId }
    }

    private fun files(n: Int, sub: String) = AppHarness.photos(File(storage.root, sub), n)

    /** Runs a worker as the scan workers hand on to it, to its end. */
    private fun work(type: Class<out androidx.work.ListenableWorker>) {
        val run = OneTimeWorkRequest.from(type)
        val manager = WorkManager.getInstance(AppHarness.app).apply { enqueue(run) }
        // The run must first reach a finished state and then be exactly SUCCEEDED, so a failed or
        // cancelled run fails the test.
        assertTrue(AppHarness.await(20000) { manager.getWorkInfoById(run.id).get()?.state?.isFinished == true })
        assertEquals(WorkInfo.State.SUCCEEDED, manager.getWorkInfoById(run.id).get()!!.state)
    }

    /** The view of a tile that answers a tap: the first one with a click listener. */
    private fun tappable(view: View): View? {
        // The search is depth-first and tries the view itself first, so the outermost view with a
        // listener wins. A tile with no listener gives null, and the !! in click then fails.
        if (view.hasOnClickListeners()) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) tappable(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun click(recycler: RecyclerView, position: Int, id: Int = View.NO_ID) {
        AppHarness.idle()
        val holder = recycler.findViewHolderForAdapterPosition(position)
        // The message gives the adapter count, the bound child count and the list size, to tell an
        // unbound row from a missing one.
        assertTrue("item $position of ${recycler.adapter?.itemCount} (${recycler.childCount} shown, ${recycler.width}x${recycler.height})", holder != null)
        val item = holder!!.itemView
        (if (id == View.NO_ID) tappable(item)!! else item.findViewById(id)).performClick()
        AppHarness.idle()
    }

    @Test
    fun memoriesMadeFromLabelsListOpenAndPlay() {
        AppHarness.serve(storage.root)
        scanned(files(10, "beach"), time(2024, 5, 1), null, "Beach")
        work(MemoriesWorkerLabel::class.java)

        val memories = AppHarness.launch(ActivityShowMemory::class.java).get()
        AppHarness.await { memories.adapter.itemCount > 0 }
        assertTrue(AppHarness.texts(memories).toString(), AppHarness.texts(memories).contains("Beach"))

        // Favourites only: none is a favourite yet.
        memories.findViewById<CompoundButton>(R.id.sw_favorite).isChecked = true
        AppHarness.idle()
        assertEquals(View.VISIBLE, memories.findViewById<View>(R.id.tv_empty).visibility)
        memories.findViewById<CompoundButton>(R.id.sw_favorite).isChecked = false
        AppHarness.idle()

        val recycler = memories.findViewById<RecyclerView>(R.id.recycler_view)
        click(recycler, 0, R.id.im_play)
        AppHarness.await { shadowOf(memories).peekNextStartedActivity() != null }
        val slideshow = AppHarness.next(memories)!!.get()
        assertTrue(slideshow is ActivitySlideShow)
        assertTrue(AppHarness.texts(slideshow).contains("Beach"))
    }

    @Test
    fun tripsNarrowToTheChosenYearAndATapOpensTheTrip() {
        AppHarness.serve(storage.root)
        // Trips are named by the part of the place before the comma: "Da Lat, Lam Dong" becomes Da
        // Lat and "Hue, Thua Thien" becomes Hue.
        scanned(files(10, "a"), time(2023, 6, 1), "Da Lat, Lam Dong", null)
        scanned(files(10, "b"), time(2024, 6, 1), "Hue, Thua Thien", null)
        work(MemoriesWorkerExif::class.java)

        val trips = AppHarness.launch(ActivityAllTrips::class.java).get()
        val names = { trips.adapter.items.map { it.album.name }.toSet() }
        assertTrue(names().toString(), AppHarness.await { names() == setOf("Da Lat", "Hue") })
        val years = trips.binding.rvTime
        // There are three entries for photos from two years, and the entry at position 1 narrows
        // the list to 2023.
        assertTrue(AppHarness.await { years.adapter?.itemCount == 3 })
        click(years, 1)
        assertTrue(names().toString(), AppHarness.await { names() == setOf("Da Lat") })
        assertTrue(AppHarness.texts(trips).toString(), AppHarness.texts(trips).containsAll(listOf("2023", "Da Lat")))
        assertTrue(!AppHarness.texts(trips).contains("Hue"))

        click(trips.binding.recyclerView, 0, R.id.im_preview)
        val trip = AppHarness.next(trips)!!.get() as ActivityShowAlbum
        // All ten photos taken at the place belong to the trip.
        assertTrue(AppHarness.await { trip.albumData?.media?.size == 10 })
        assertEquals("Da Lat", trip.albumData!!.album.name)
        // A long press plays the trip.
        trips.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.im_preview).performLongClick()
        assertTrue(AppHarness.await { shadowOf(trips).peekNextStartedActivity() != null })
        val slideshow = AppHarness.next(trips)!!.get() as ActivitySlideShow
        assertTrue(AppHarness.await { slideshow.findViewById<SlideshowView>(R.id.v_slide_show).images.size == 10 })
    }

    @Test
    fun dailyWorkMakesATripFromThePlacesAndDatesOfNewPhotosAndItShowsInMemories() {
        AppHarness.serve(storage.root)
        val photos = AppHarness.photos(File(storage.root, "t"), 10)
        // The coordinates go into the files' EXIF and not into the database, because these rows
        // are left unread for the daily work to scan.
        photos.forEach { ExifInterface(it.absolutePath).apply { setLatLong(11.94, 108.44); saveAttributes() } }
        // The extra photo in the plain folder has no coordinates, so only the ten located photos
        // should end up in the memory, as the count below checks.
        scanned(photos + files(1, "plain"), time(2020, 0, 1), null, null, read = false)
        // The daily work's run, as WorkManager starts it: it reads the new photos' EXIF, then makes the memories.
        work(MemoriesWorkerPeriodic::class.java)

        val memories = AppHarness.launch(ActivityShowMemory::class.java).get()
        val format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        // The expected text is two dates nine days apart, in the dd MMM yyyy form, joined by " -
        // ".
        val days = format.format(Date(1_700_000_000_000L)) + " - " + format.format(Date(1_700_000_000_000L + 9 * 24 * hour))
        assertTrue(AppHarness.await { memories.adapter.itemCount == 1 })
        assertTrue(AppHarness.texts(memories).toString(), AppHarness.texts(memories).contains(days))
        // The memory's album must count ten photos: the located ones and not the plain one.
        assertEquals(10, runBlocking { AppDatabase.getDatabase(AppHarness.app).cacheDao().count(memories.items!![0].album.albumId) })
    }

    @Test
    fun recentDaysShowOneTileADayAndOpenTheDayInTheListScreen() {
        AppHarness.serve(storage.root)
        // Three photos on 1 March 2024 and one on 3 March (months count from 0), so two day tiles.
        val ids = scanned(files(3, "d"), time(2024, 2, 1), null, null) + scanned(files(1, "e"), time(2024, 2, 3), null, null)

        val days = AppHarness.launch(ActivityRecentDays::class.java).get()
        AppHarness.await { days.adapter.itemCount == 2 }
        // Position 1 holds the three-photo day of 1 March, so the newer day comes first.
        click(days.findViewById(R.id.recycler_view), 1)
        val controller = AppHarness.next(days)!!
        AppHarness.await { (controller.get() as ActivityShowList).selectedItems.size == 3 }
        // Made again after a configuration change, the screen stays open on the same day.
        val list = controller.recreate().get() as ActivityShowList
        AppHarness.await { list.selectedItems.size == 3 }
        assertEquals(ids.take(3).toSet(), list.selectedItems.map { it.mediaStoreId }.toSet())
        assertTrue(!list.isFinishing)

        // The list's slideshow plays the same photos; a tap toggles the bar, back closes it.
        list.binding.backButton.performClick()
        val show = AppHarness.next(list)!!.get() as ActivitySlideShow
        AppHarness.idle(500)
        assertTrue(!show.isFinishing)
        // The three photos cross-fade: after 4 s the next one fades in over the shown one.
        val slides = show.findViewById<SlideshowView>(R.id.v_slide_show)
        assertEquals(ids.take(3).toSet(), slides.images.map { it.mediaStoreId }.toSet())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100))
        // 4100 ms is past the 4 s slide time, so the index moves from 0 to 1.
        assertEquals(1, slides.currentIndex)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        // After 900 ms more the fade has ended and the front view is fully opaque.
        assertEquals(1f, slides.frontView.alpha)
        val bar = show.findViewById<View>(R.id.ll_tab)
        val before = bar.visibility
        show.findViewById<View>(R.id.v_slide_show).performClick()
        AppHarness.idle(800)
        // The bar may be toggled by visibility, by fading or by sliding, and any one of the three
        // passes.
        assertTrue(bar.visibility != before || bar.alpha == 0f || bar.translationY != 0f)
        // Back goes through the dispatcher so that the screen's own back callback runs.
        show.onBackPressedDispatcher.onBackPressed()
        assertTrue(show.isFinishing)
    }

    @Test
    fun recentDaysShowAllOnTheCollectionsTabOpensTheRecentDaysScreen() {
        AppHarness.photos(storage.root, 4)
        AppHarness.serve(storage.root)
        var main: Activity = AppHarness.launch(ActivitySplash::class.java).get()
        while (main !is MainActivity) main = Walkthrough.advance(main)!!
        main.findViewById<View>(R.id.ll_collect).performClick()
        // A second of idling lets the collections tab load before its recent-days item is tapped.
        AppHarness.idle(1000)
        main.collectionsView!!.recentDaysItem.findViewById<View>(R.id.v_click).performClick()
        assertEquals(ActivityRecentDays::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
