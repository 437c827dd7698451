/*
 * Robolectric tests that drive the gallery viewer as a user reaches it. AppHarness writes JPEGs
 * into the per-test TemporaryFolder and serves that folder as the media store. The helpers then
 * launch the splash screen, step through the walkthrough to MainActivity and open ActivityShow,
 * either from the loaded list or from a VIEW intent. Helpers set the shared fields files,
 * shownPaths and main, and the tests read them afterwards. Background work is waited on with
 * AppHarness.await, and the main looper is drained with AppHarness.idle, so assertions see settled
 * state. The @After step resets the database singleton and the recorded print jobs between tests.
 */
package com.norteto.gallery.photo.activity.show

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.print.PrintManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.media3.common.Player
import app.gallery.delete.ShowActivityResultCallback
import app.gallery.delete.ShowScanCompletedListener
import androidx.exifinterface.media.ExifInterface
import app.media.ContextUtils
import app.media.model.PhotoItem
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.Walkthrough
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.database.AppDatabase
import gallery.viewer.MultiGestureListener
import gallery.viewer.PhotoPageFragment
import gallery.viewer.VideoFragment
import harness.AppHarness
import mediastore.MediaStoreProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/** The viewer, opened as a user opens it: from the main screen, or by another app's VIEW intent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewerTest {
    /**
     * A fresh root per test; AppHarness.photos writes into it and AppHarness.serve exposes it, so
     * no test sees another's files.
     */
    @get:Rule
    val storage = TemporaryFolder()

    /**
     * Set by mainScreen, or directly by a test; the panorama-button test later finds its wide
     * photo as files[3].
     */
    private lateinit var files: List<File>

    /**
     * Runs after every test, whichever way it ended, so the next test starts without a leftover
     * database handle or print jobs.
     */
    @org.junit.After
    fun closeDatabase() {
        // The database singleton is first closed, then cleared on the next line, so nothing later
        // reaches a closed instance through AppDatabase.instance.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // jobs lives in a companion object, so without this one test's print names would break the
        // next test's single() check.
        RecordingPrintManager.jobs.clear()
    }

    /** The main screen on four photos, changed first by [prepare]; [ready] waits for the background work it needs. */
    private fun mainScreen(prepare: (List<File>) -> Unit = {}, ready: (MainActivity) -> Boolean = { true }): MainActivity {
        // Photos are created before prepare runs and served after it, so prepare can rewrite them
        // (EXIF, pixel size) before the app scans anything.
        files = AppHarness.photos(storage.root, 4)
        prepare(files)
        AppHarness.serve(storage.root)
        var activity: Activity = AppHarness.launch(ActivitySplash::class.java).get()
        // Each walkthrough screen is advanced until MainActivity appears; the !! fails the test if
        // advance returns no next screen.
        while (activity !is MainActivity) activity = Walkthrough.advance(activity)!!
        // The result of this wait is not asserted; the caller's ready check on the next line is
        // the one that must pass, with up to 30000 ms allowed.
        AppHarness.await { activity.mediaViewModel.media.value?.size == 4 }
        assertTrue(AppHarness.await(30000) { ready(activity) })
        return activity
    }

    /** The EXIF read into the database for every photo. */
    private fun exifRead(main: MainActivity) = runBlocking { main.mediaViewModel.media.value!!.all { ContextUtils.getExifDao(main).getExifDataFromDatabase(it.mediaStoreId) != null } }

    /**
     * Walks the view tree depth first and collects views with the given id. A view that is not
     * shown is skipped together with its whole subtree. The result is in tree order, not on-screen
     * order.
     */
    private fun shown(root: View, id: Int): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v.id == id) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The viewer on the main screen's photos, opened at the second (or [at]), as the gallery's lists open it. */
    private lateinit var shownPaths: List<String>

    /**
     * Kept so a test can reach the main screen's view model after the viewer is on top, as the
     * duplicate test does with refreshData.
     */
    private lateinit var main: MainActivity

    /**
     * shownPaths is captured from the same list whose ids are passed to the viewer, so
     * shownPaths[i] is the path of page i. With the default at = 1, the viewer opens on
     * shownPaths[1].
     */
    private fun viewerOnList(prepare: (List<File>) -> Unit = {}, ready: (MainActivity) -> Boolean = { true }, at: Int = 1): ActivityShow {
        main = mainScreen(prepare, ready)
        val ids = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        shownPaths = main.mediaViewModel.media.value!!.map { it.path }
        ContextUtils.openShowActivity(main, ids, ids[at])
        // AppHarness.next returns the controller of the activity the main screen just started; the
        // cast fails the test if it is not an ActivityShow.
        val viewer = AppHarness.next(main)!!.get() as ActivityShow
        // The viewer is only returned once all four media are loaded and a current medium is set;
        // the idle after lets the pager lay out its pages.
        AppHarness.await { viewer.mediaList.size == 4 && viewer.lastMedium != null }
        AppHarness.idle()
        return viewer
    }

    private fun uriOf(file: File, table: String) =
        Uri.parse("content://media/external/$table/media/" + MediaStoreProvider.idOf(file))

    /** Another app's VIEW intent on [uri]. */
    private fun <T : ActivityShow> viewIntent(type: Class<T>, uri: Uri, mime: String): ActivityController<T> {
        // The intent carries both data and MIME type, and setClass pins it to the activity under
        // test rather than resolving it.
        val controller = AppHarness.launch(type, Intent(Intent.ACTION_VIEW).setClass(AppHarness.app, type).setDataAndType(uri, mime))
        AppHarness.await { controller.get().lastMedium != null }
        AppHarness.idle()
        return controller
    }

    /** The timeline's photo views, in the timeline's order, and their paths. */
    private fun timeline(main: MainActivity): List<Pair<View, String>> {
        // Waits until all four thumbnails are on screen, anywhere under the decor view.
        AppHarness.await { shown(main.window.decorView, R.id.im_item).size == 4 }
        val grid = main.galleryView.views.f as androidx.recyclerview.widget.RecyclerView
        // Each shown thumbnail is paired with the path of the PhotoItem at its holder's adapter
        // position. The pairs are then sorted by the first adapter index holding that path,
        // because shown() returns tree order.
        return shown(grid, R.id.im_item).map { it to (main.galleryView.adapter.items[grid.findContainingViewHolder(it)!!.bindingAdapterPosition] as PhotoItem).medium.path }
            .sortedBy { (_, path) -> main.galleryView.adapter.items.indexOfFirst { (it as? PhotoItem)?.medium?.path == path } }
    }

    @Test
    fun aTapOnTheTimelineOpensTheViewerOnItsPhotosFromTheTappedOne() {
        val main = mainScreen()
        val timeline = timeline(main)
        // The third thumbnail in timeline order is tapped, so the viewer must open on timeline[2].
        timeline[2].first.performClick()
        val viewer = AppHarness.next(main)!!.get() as ActivityShow
        AppHarness.await { viewer.mediaList.size == 4 && viewer.lastMedium != null }
        AppHarness.idle()
        AppHarness.screenshot(viewer, File("target/viewer.png"))
        assertTrue(viewer is PhotoActivity)
        // The viewer's list must match the timeline's order, path by path.
        assertEquals(timeline.map { it.second }, viewer.mediaList.map { it.medium.path })
        assertEquals(timeline[2].second, viewer.lastMedium!!.path)
        // The preview strip below the pager holds one item per photo.
        assertEquals(4, viewer.binding.previewList.adapter!!.itemCount)
        assertTrue(viewer.binding.tvTitle.text.isNotEmpty())
        // a swipe shows the next photo of the timeline
        viewer.binding.viewPager.setCurrentItem(3, false)
        // setCurrentItem above is not smooth-scrolled, so a single idle is enough for lastMedium
        // to follow the page.
        AppHarness.idle()
        assertEquals(timeline[3].second, viewer.lastMedium!!.path)
    }

    @Test
    @Config(shadows = [RecordingPrintManager::class])
    fun theLongPressMenuCopiesThePhotoDuplicatesAndPrints() {
        val main = mainScreen()
        val (view, path) = timeline(main)[0]
        // Each press reopens the popup with a long click before tapping the entry, since tapping
        // an entry is expected to leave the popup closed.
        fun press(entry: Int) {
            view.performLongClick()
            AppHarness.idle()
            main.popup.content.findViewById<View>(entry).performClick()
            AppHarness.idle()
        }
        // The first long click only checks that the menu is up, by its "Copy" label; it is
        // dismissed before the pressed entries run.
        view.performLongClick()
        assertTrue("Copy" in AppHarness.texts(main))
        main.popup.dismiss(null)
        press(R.id.v_copy)
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The clipboard must hold the uri that ContextUtils.getFileUri gives for the pressed
        // photo's path.
        assertEquals(ContextUtils.getFileUri(main, path), clip.getItemAt(0).uri)

        // Duplicate: a copy beside the original, which the timeline lists once the scanner has answered
        press(R.id.v_duplicate)
        // The check below counts files in the photo's folder, so it relies on all four generated
        // photos sharing one folder: four plus the copy makes five.
        val dir = File(path).parentFile!!
        assertTrue(AppHarness.await { dir.listFiles()!!.size == 5 })
        // The copy is the one file whose name starts with the original's base name and an
        // underscore; single() fails if there are none or several.
        val copy = dir.listFiles()!!.single { it.name.startsWith(File(path).nameWithoutExtension + "_") }
        // The scan answer is fed to the listener directly with the copy's path and its images uri,
        // and the timeline must then list the copy.
        actions.MediaScanCompletedListener(main).onScanCompleted(copy.path, uriOf(copy, "images"))
        assertTrue(AppHarness.await { main.mediaViewModel.media.value!!.any { it.path == copy.path } })

        // With RecordingPrintManager as the PrintManager shadow, the print entry's job name is
        // captured instead of reaching a print service.
        press(R.id.v_print)
        assertTrue(AppHarness.await { RecordingPrintManager.jobs.isNotEmpty() })
        // The job name is "Gallery - " followed by the photo's file name.
        assertEquals("Gallery - " + File(path).name, RecordingPrintManager.jobs.single())
    }

    @Test
    fun theViewerPagesThroughTheListItWasOpenedOnAndTheStripFollows() {
        val viewer = viewerOnList()
        // Pager and strip each hold the four items of the list the viewer was opened on.
        assertEquals(4, viewer.binding.viewPager.adapter!!.itemCount)
        assertEquals(4, viewer.binding.previewList.adapter!!.itemCount)
        assertEquals(shownPaths[1], viewer.lastMedium!!.path)
        // The title is saved so the next page's title can be checked as different from it.
        val title = viewer.binding.tvTitle.text.toString()
        viewer.binding.viewPager.setCurrentItem(2, false)
        AppHarness.idle()
        assertEquals(shownPaths[2], viewer.lastMedium!!.path)
        assertNotEquals(title, viewer.binding.tvTitle.text.toString())
        // a tap on a page hides the bars, a second shows them again
        viewer.onSingleTap()
        // INVISIBLE rather than GONE is expected for the top bar after the first tap.
        assertEquals(View.INVISIBLE, viewer.binding.llTop.visibility)
        viewer.onSingleTap()
        assertEquals(View.VISIBLE, viewer.binding.llTop.visibility)
    }

    @Test
    fun aDoubleTapZoomsInTwiceThenBackOut() {
        val viewer = viewerOnList()
        // The page fragment for the photo the viewer opened on, found by path among the fragment
        // manager's PhotoPageFragments.
        val page = viewer.supportFragmentManager.fragments.filterIsInstance<PhotoPageFragment>().first { it.medium.medium.path == shownPaths[1] }
        // One ACTION_DOWN at (100, 100) is reused for all three double taps.
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0)
        // Each double tap is followed by a second of looper time so the zoom animation ends before
        // zoom is read.
        val zooms = (1..3).map {
            MultiGestureListener(0, page).onDoubleTap(tap)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            page.zoomView!!.zoom
        }
        // The zoom steps 1 to 2 to 4, and a third double tap returns to 1.
        assertEquals(listOf(2f, 4f, 1f), zooms)
    }

    @Test
    fun infoShowsTheDetailsOfThePhotoAndItsPlace() {
        // Every photo gets GPS coordinates written into its EXIF before it is served; ready then
        // waits until EXIF rows exist in the database for all four.
        val viewer = viewerOnList({ files -> files.forEach { ExifInterface(it.path).apply { setLatLong(21.03, 105.85); saveAttributes() } } }, ::exifRead)
        // Tapping info runs the motion layout; a second of looper time lets the transition reach
        // its end.
        viewer.binding.imInfo.performClick()
        AppHarness.idle(1000)
        // A target position of 1 means the transition is headed to its end state, the info panel.
        assertEquals(1f, viewer.binding.motionLayout.targetPosition)
        val info = viewer.binding.layoutInfo.binding
        // The panel must describe the photo the viewer is on, shownPaths[1], by file name and MIME
        // type.
        assertEquals(File(shownPaths[1]).name, info.tvName.text.toString())
        assertEquals("image/jpeg", info.tvType.text.toString())
        assertTrue(info.cvLocation.isShown)
        // A further idle lets the map settle before its center is checked against the written
        // coordinates, to within 0.001 degrees.
        AppHarness.idle()
        assertEquals(21.03, info.map.mapCenter.latitude, 0.001)
        assertEquals(105.85, info.map.mapCenter.longitude, 0.001)
    }

    @Test
    fun duplicateInTheViewerAddsTheCopyToTheMediaAndTheTimeline() {
        val viewer = viewerOnList()
        // Kept before the duplicate so its folder and base name can be found after the viewer
        // moves to the copy.
        val original = viewer.lastMedium!!
        // The more button opens a menu; the idle lets it inflate before v_duplicate is looked up
        // in the activity's views.
        viewer.binding.ivMore.performClick()
        AppHarness.idle()
        viewer.findViewById<View>(R.id.v_duplicate).performClick()
        val dir = File(original.path).parentFile!!
        // As in the long-press test, five files means the four generated photos plus the copy.
        assertTrue(AppHarness.await { dir.listFiles()!!.size == 5 })
        val copy = dir.listFiles()!!.single { it.name.startsWith(File(original.path).nameWithoutExtension + "_") }
        // the scanner's answer, as a device gives it
        ShowScanCompletedListener(viewer, original).onScanCompleted(copy.path, uriOf(copy, "images"))
        // After the scan answer, the viewer's list grows to five and the viewer moves to the copy.
        assertTrue(AppHarness.await { viewer.mediaList.size == 5 })
        assertEquals(copy.path, viewer.lastMedium!!.path)
        // An EXIF row must exist for the copy's media id, not only for the original.
        assertNotNull(runBlocking { ContextUtils.getExifDao(viewer).getExifDataFromDatabase(viewer.lastMedium!!.mediaStoreId) })
        // The main screen's list is refreshed explicitly, and must then contain the copy too.
        main.mediaViewModel.refreshData()
        assertTrue(AppHarness.await { main.mediaViewModel.media.value!!.any { it.path == copy.path } })
    }

    @Test
    fun aWidePhotoShowsThePanoramaButtonWhichOpensThePanorama() {
        // files[3] is rewritten as a 400 × 100 JPEG, four times wider than tall, before it is
        // served; the other three keep the harness's own photos.
        val viewer = viewerOnList({ files ->
            android.graphics.Bitmap.createBitmap(400, 100, android.graphics.Bitmap.Config.ARGB_8888)
                .let { bitmap -> files[3].outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
        }, ::exifRead)
        // Positions are looked up by path because the list order comes from the media store, not
        // from the files list.
        val pano = viewer.mediaList.indexOfFirst { it.medium.path == files[3].path }
        val other = viewer.mediaList.indexOfFirst { it.medium.path != files[3].path }
        viewer.binding.viewPager.setCurrentItem(other, false)
        AppHarness.idle()
        // On a page other than the wide one, the panorama button must not be shown.
        assertTrue(!viewer.binding.panoramaButton.isShown)
        viewer.binding.viewPager.setCurrentItem(pano, false)
        AppHarness.idle()
        assertTrue(viewer.binding.panoramaButton.isShown)
        viewer.binding.panoramaButton.performClick()
        // The started intent is read from the shadow, so ActivityPanorama is not actually
        // launched.
        val started = shadowOf(viewer).nextStartedActivity
        assertEquals(ActivityPanorama::class.java.name, started.component!!.className)
        // The wide photo's path travels in the "data_intent" string extra.
        assertEquals(files[3].path, started.getStringExtra("data_intent"))
    }

    @Test
    fun favouriteShareAndCopyPathFromTheViewer() {
        val viewer = viewerOnList()
        // The media id is read before the click; the favourite flag is then checked in the
        // database row with that id.
        val id = viewer.lastMedium!!.mediaStoreId
        viewer.binding.favoriteButton.performClick()
        // The database write happens in the background, so the check is repeated inside await
        // until isFavorite is true or time runs out.
        assertTrue(AppHarness.await { runBlocking { AppDatabase.getDatabase(viewer).folderDao().getById(id) }?.isFavorite == true })

        viewer.binding.imShare.performClick()
        AppHarness.idle()
        val share = shadowOf(viewer).nextStartedActivity
        // Share opens a chooser, and the ACTION_SEND intent is wrapped inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        viewer.binding.ivMore.performClick()
        AppHarness.idle()
        viewer.findViewById<View>(R.id.v_copy_path).performClick()
        val clip = (viewer.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Copy path puts the same file uri on the clipboard as the long-press copy does, here for
        // the viewer's photo.
        assertEquals(ContextUtils.getFileUri(viewer, shownPaths[1]), clip.getItemAt(0).uri)
    }

    @Test
    fun editCropsIntoANewFileThatThePageShows() {
        // the first photo of the list: its page is shown before the list loads and is not selected again
        val viewer = viewerOnList(at = 0)
        // Back on the crop screen changes nothing
        viewer.binding.imEdit.performClick()
        // With done = false, the crop result carries no edit, and pathEdit stays null.
        AppHarness.answerCrop(viewer, done = false)
        assertEquals(null, viewer.lastMedium!!.pathEdit)
        // the crop screen shows the photo; the user picks the square frame and taps done
        viewer.binding.imEdit.performClick()
        // With done = true, the harness runs the block on the crop screen before finishing, so the
        // 1:1 aspect entry is picked first.
        AppHarness.answerCrop(viewer, done = true) { screen ->
            AppHarness.screenshot(screen, File("target/crop.png"))
            val ratios = screen.findViewById<ViewGroup>(com.yalantis.ucrop.R.id.layout_aspect_ratio)
            (0 until ratios.childCount).map { ratios.getChildAt(it) as ViewGroup }.single { (it.getChildAt(0) as android.widget.TextView).text == "1:1" }.performClick()
        }
        // The viewer's pendingTitle holds the path the crop is written to.
        val output = File(viewer.pendingTitle)
        val id = viewer.lastMedium!!.mediaStoreId
        // The edit path is saved to the database in the background and must match the output
        // file's absolute path.
        assertTrue(AppHarness.await { runBlocking { AppDatabase.getDatabase(viewer).folderDao().getById(id) }?.pathEdit == output.absolutePath })
        assertEquals(output.absolutePath, viewer.lastMedium!!.pathEdit)
        val crop = android.graphics.BitmapFactory.decodeFile(output.path)
        // Choosing 1:1 must give an output with equal width and height.
        assertEquals(crop.height, crop.width)
        // the page shows the square crop, not the 64 x 48 photo, and so does the strip's thumbnail, which shows the list's item
        fun pageIsSquare() = viewer.supportFragmentManager.fragments.filterIsInstance<PhotoPageFragment>().single { it.isResumed }
            .let { page -> AppHarness.await { page.binding.photoView.drawable?.let { it.intrinsicWidth == it.intrinsicHeight } == true } }
        // Only one PhotoPageFragment is resumed, the visible page, and its drawable must become
        // square.
        assertTrue(pageIsSquare())
        // The list item's effectivePath points at the crop, which is what the strip's thumbnail is
        // drawn from.
        assertEquals(output.absolutePath, viewer.mediaList[0].medium.effectivePath())
        // three pages away and back: the page is built again from the list and still shows the crop
        for (page in listOf(1, 2, 3, 2, 1, 0)) {
            // Moving three pages away, then back, makes the pager rebuild page 0 from the list
            // item rather than keep the old fragment.
            viewer.binding.viewPager.setCurrentItem(page, false)
            AppHarness.idle()
        }
        assertTrue(pageIsSquare())
    }

    @Test
    fun aCropErrorChangesNothing() {
        val viewer = viewerOnList()
        // The result callback is called directly with code 96 and no data intent, with no crop
        // screen involved.
        ShowActivityResultCallback(viewer).onActivityResult(ActivityResult(96, null))
        AppHarness.idle()
        // No edit path may be set on the current medium.
        assertEquals(null, viewer.lastMedium!!.pathEdit)
    }

    @Test
    @Config(shadows = [RecordingPrintManager::class])
    fun printHandsThePhotoToThePrintManager() {
        val viewer = viewerOnList()
        viewer.binding.ivMore.performClick()
        AppHarness.idle()
        viewer.findViewById<View>(R.id.v_print).performClick()
        assertTrue(AppHarness.await { RecordingPrintManager.jobs.isNotEmpty() })
        // The job name must match the long-press print's form, here for the viewer's photo.
        assertEquals("Gallery - " + File(shownPaths[1]).name, RecordingPrintManager.jobs.single())
    }

    @Test
    fun aVideoPagePlaysMutesLoopsAndSeeks() {
        // A 2048-byte file is written under Movies and the folder is served again, so the provider
        // has a video entry to resolve.
        val video = File(storage.root, "Movies/VID_000.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048) { it.toByte() }) }
        AppHarness.serve(storage.root)
        // The loop preference is written and committed before the viewer launches, so the player
        // is built with it; the repeat mode is checked below.
        ContextUtils.getInstance(AppHarness.app).prefs.edit().putBoolean("loop_videos", true).commit()
        val controller = viewIntent(VideoActivity::class.java, uriOf(video, "video"), "video/mp4")
        val viewer = controller.get()
        // A VIEW intent opens exactly one page, so single() finds the one VideoFragment.
        val page = viewer.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        // the app's controls only: no Media3 controller over them
        assertTrue(!page.binding.videoSurface.useController)
        // Play is tapped before the player is read, and !! fails the test if the tap created none.
        page.binding.imPlay.performClick()
        val player = page.player!!
        assertTrue(player.playWhenReady)
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        page.binding.imMute.performClick()
        // Muting sets the player volume to 0 and also stores is_mute in the prefs.
        assertEquals(0f, player.volume)
        assertTrue(ContextUtils.getInstance(viewer).prefs.getBoolean("is_mute", false))
        // the seek bar: a drag to the middle of a 10 s bar seeks to about 5 s
        val bar = page.binding.vProgress
        // The bar is laid out 1000 px wide with a 10 000 ms span, so a touch at x = 500 gives 500
        // / 1000 × 10 000 = 5 000 ms; the assertion allows ±1 000 ms.
        bar.layout(0, 0, 1000, 40)
        bar.setProgress(10_000, 0)
        val t = SystemClock.uptimeMillis()
        // Down, move and up all land at x = 500 with the same event time, so the gesture is a drag
        // that ends where it began.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f))
            bar.onTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        assertTrue(player.currentPosition in 4_000L..6_000L)
        // Pausing the activity's lifecycle must stop playback, seen as playWhenReady turning
        // false.
        controller.pause()
        assertTrue(!player.playWhenReady)
    }

    @Test
    fun anotherAppsViewIntentOpensThePhoto() {
        files = AppHarness.photos(storage.root, 2)
        AppHarness.serve(storage.root)
        // The second of two served photos is opened by its images uri and MIME type.
        val viewer = viewIntent(PhotoActivity::class.java, uriOf(files[1], "images"), "image/jpeg").get()
        assertEquals(files[1].absolutePath, viewer.lastMedium!!.path)
        // A VIEW intent gives a one-page pager, not the whole folder.
        assertEquals(1, viewer.binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun aViewIntentOnAMissingOrAbsentUriClosesTheViewer() {
        AppHarness.serve(storage.root)
        // A content uri whose media id the test expects to be absent from the served folder.
        val missing = AppHarness.launch(PhotoActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/images/media/42")).setClass(AppHarness.app, PhotoActivity::class.java)).get()
        // Finishing is awaited here, while the intent without data below must already be finishing
        // right after launch.
        assertTrue(AppHarness.await { missing.isFinishing })
        val empty = AppHarness.launch(PhotoActivity::class.java, Intent(Intent.ACTION_VIEW).setClass(AppHarness.app, PhotoActivity::class.java)).get()
        assertTrue(empty.isFinishing)
        // The viewer without data hands over to MainActivity as it finishes.
        assertEquals(MainActivity::class.java.name, shadowOf(empty).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPanoramaWithoutAPathCloses() {
        // The empty string in data_intent leaves the panorama nothing to open, and it must be
        // finishing at once.
        val pano = AppHarness.launch(ActivityPanorama::class.java, Intent(AppHarness.app, ActivityPanorama::class.java).putExtra("data_intent", "")).get()
        assertTrue(pano.isFinishing)
    }

    /** The panorama screen on a wide photo, once it has the photo. */
    private fun panorama(): ActivityPanorama {
        // A 400 × 100 JPEG written at the storage root, passed to the panorama by path rather than
        // through the media store.
        val file = File(storage.root, "pano.jpg")
        android.graphics.Bitmap.createBitmap(400, 100, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        val pano = AppHarness.launch(ActivityPanorama::class.java, Intent(AppHarness.app, ActivityPanorama::class.java).putExtra("data_intent", file.path)).get()
        // The renderer is reached through plManager; !! fails if it was not created, and the
        // helper returns only once it reports ready.
        assertTrue(AppHarness.await { pano.plManager.renderer!!.isReady })
        return pano
    }

    @Test
    fun aPanoramaTurnsWithTheGyroscope() {
        // The gyroscope is added to the sensor manager before the panorama opens, so it is there
        // when the screen looks for it.
        val gyro = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_GYROSCOPE)
        val sensors = shadowOf(AppHarness.app.getSystemService(android.hardware.SensorManager::class.java))
        sensors.addSensor(gyro)
        val camera = panorama().plManager.camera!!
        // Two readings of 0.5 on x and y, one second apart by timestamp, are sent to the
        // gyroscope's listeners.
        for (second in 1L..2L) sensors.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
            .setSensor(gyro).setValues(floatArrayOf(0.5f, 0.5f, 0f)).setTimestamp(second * 1_000_000_000L).build(), gyro)
        // Both the pitch (x) and yaw (y) of the camera must have left zero.
        assertTrue(camera.rotation.x != 0f && camera.rotation.y != 0f)
    }

    @Test
    fun aPanoramaTurnsWithADragAndKeepsTurningAfterAFling() {
        // A fresh wide panorama, already rendering, from the panorama() helper.
        val pano = panorama()
        val camera = pano.plManager.camera!!
        val looper = shadowOf(android.os.Looper.getMainLooper())
        fun touch(action: Int, x: Float, y: Float) {
            // Each touch is followed by 50 ms of looper time so the panorama's animation runs
            // between events.
            pano.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
            looper.idleFor(java.time.Duration.ofMillis(50))
        }
        // Dragged right and up while the finger is held: the view turns (yaw and pitch).
        touch(MotionEvent.ACTION_DOWN, 100f, 500f)
        // The finger moves 200 px right and 100 px up from (100, 500); both rotations must go
        // negative.
        touch(MotionEvent.ACTION_MOVE, 300f, 400f)
        assertTrue(camera.rotation.y < 0f && camera.rotation.x < 0f)
        // Let go: the inertia keeps turning it the same way, then it stops.
        touch(MotionEvent.ACTION_UP, 300f, 400f)
        // Yaw is recorded at release and must keep falling for the next 200 ms.
        val released = camera.rotation.y
        looper.idleFor(java.time.Duration.ofMillis(200))
        assertTrue(camera.rotation.y < released)
        // After ten seconds the motion must be over: another 500 ms leaves yaw unchanged.
        looper.idleFor(java.time.Duration.ofSeconds(10))
        val stopped = camera.rotation.y
        looper.idleFor(java.time.Duration.ofMillis(500))
        assertEquals(stopped, camera.rotation.y)
    }
}

/** The device's print service: records the jobs handed to it (Robolectric has no print service). */
@Implements(PrintManager::class)
class RecordingPrintManager {
    @Implementation
    fun print(name: String, adapter: android.print.PrintDocumentAdapter, attributes: android.print.PrintAttributes?): android.print.PrintJob? {
        jobs.add(name)
        return null
    }

    companion object {
        val jobs = ArrayList<String>()
    }
}
