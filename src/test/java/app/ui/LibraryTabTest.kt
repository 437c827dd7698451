/*
 * Tests the Library tab's timeline under Robolectric. Each test serves four made photos and
 * launches MainActivity directly, then drives the sort panel, the selection bar and its more menu,
 * the long-press popup or the dialog host. The checks look at the adapter's items, the view
 * model's media, saved Prefs values, started intents and database rows. The main helper waits for
 * all four items before returning, so each test starts from a loaded timeline. cell and media look
 * up a photo's grid image and its media record.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.model.PhotoItem
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The Library tab: the timeline, its sort panel, selection, menus, the viewer and the ads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryTabTest {
    /**
     * A new folder for each test, holding the four made photos.
     */
    @get:Rule
    val storage = TemporaryFolder()

    /**
     * Gives each file a modified time 86,400,000 ms (one day) earlier than the file before it:
     * IMG_000 gets the base time and IMG_003 the base minus three days. The helper then asserts
     * that the adapter reaches 4 items and idles so the cells are laid out.
     */
    private fun main(): MainActivity {
        // Added (modified) in the reverse order of taken: the newest taken is the oldest added.
        AppHarness.photos(storage.root, 4).forEachIndexed { i, file -> file.setLastModified(1_690_000_000_000L - i * 86_400_000L) }
        AppHarness.serve(storage.root)
        val activity = AppHarness.launch(MainActivity::class.java).get()
        assertTrue(AppHarness.await { activity.galleryView.adapter.items.size == 4 })
        AppHarness.idle()
        return activity
    }

    /**
     * The image of the grid cell at an adapter position; the !! fails if that position has no
     * bound view holder because it is not laid out.
     */
    private fun cell(activity: MainActivity, position: Int): ImageView {
        val list = activity.findViewById<RecyclerView>(R.id.rv_gallery)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.im_item)
    }

    /**
     * The media record whose path ends with name; first throws if none does.
     */
    private fun media(activity: MainActivity, name: String) =
        activity.mediaViewModel.media.value.orEmpty().first { it.path.endsWith(name) }

    /**
     * Expects the order IMG_003 down to IMG_000, the reverse of the modified times set in main. It
     * then waits for every cell to get a drawable and for the "4 items" text to be shown.
     */
    @Test
    fun timelineShowsEveryPhotoNewestFirst() {
        val activity = main()
        val items = activity.galleryView.adapter.items
        assertEquals(listOf("IMG_003.jpg", "IMG_002.jpg", "IMG_001.jpg", "IMG_000.jpg"),
            items.map { (it as PhotoItem).medium.path.substringAfterLast('/') })
        assertTrue(AppHarness.await { (0 until 4).all { cell(activity, it).drawable != null } })
        assertTrue(AppHarness.texts(activity).contains("4 items"))
    }

    /**
     * Finishes the first screen and launches another. On that launch the tv_date text must read "4
     * items" and be laid out with a non-zero width.
     */
    @Test
    fun aSecondStartShowsTheItemCountUnderTheTitle() {
        // On a second start the photos are in the timeline at its first layout
        main().finish()
        val again = AppHarness.launch(MainActivity::class.java).get()
        assertTrue(AppHarness.await { again.galleryView.adapter.items.size == 4 })
        AppHarness.idle()
        val count = again.findViewById<TextView>(R.id.tv_date)
        assertEquals("4 items", count.text.toString())
        assertTrue(count.isShown && count.width > 0)
    }

    /**
     * The year tab gives a single YearItem holding all 4 photos. The day tab goes back to 4
     * PhotoItems; only PhotoItems are counted, so header items do not change the count.
     */
    @Test
    fun yearTabGroupsThePhotosUnderTheirYearAndDayTabRegroupsThem() {
        val activity = main()
        activity.findViewById<View>(R.id.tv_year).performClick()
        AppHarness.idle()
        val items = activity.galleryView.adapter.items
        assertEquals(1, items.size)
        assertEquals(4, (items[0] as app.media.model.YearItem).photos.size)
        activity.findViewById<View>(R.id.tv_day).performClick()
        AppHarness.idle()
        assertEquals(4, activity.galleryView.adapter.items.count { it is PhotoItem })
    }

    /**
     * Two taps on the Library tab while it is already shown leave the gallery visible and its list
     * on screen.
     */
    @Test
    fun tappingTheShownLibraryTabKeepsTheTimeline() {
        val activity = main()
        activity.findViewById<View>(R.id.ll_library).performClick()
        activity.findViewById<View>(R.id.ll_library).performClick()
        AppHarness.idle()
        assertEquals(View.VISIBLE, activity.galleryView.visibility)
        assertTrue(activity.findViewById<RecyclerView>(R.id.rv_gallery).isShown)
    }

    /**
     * With media that are all photos, the video filter empties the adapter; the filter is saved in
     * filter_photo as the set {"4"}.
     */
    @Test
    fun videoFilterEmptiesAPhotoOnlyTimelineAndIsKept() {
        val activity = main()
        activity.findViewById<View>(R.id.im_sort).performClick()
        activity.findViewById<View>(R.id.v_video).performClick()
        assertTrue(AppHarness.await { activity.galleryView.adapter.items.isEmpty() })
        // Mode 0 is MODE_PRIVATE; the asserts read the app's "Prefs" file.
        val prefs = activity.getSharedPreferences("Prefs", 0)
        assertEquals(setOf("4"), prefs.getStringSet("filter_photo", null))
    }

    /**
     * The sort panel's tv_sort_cap reads Date added. Choosing it puts IMG_000, the most recently
     * modified, first, saves short_photo as 2 and makes im_choose_cap visible.
     */
    @Test
    fun sortByDateAddedReordersTheTimelineAndIsKept() {
        val activity = main()
        activity.findViewById<View>(R.id.im_sort).performClick()
        val added = activity.findViewById<TextView>(R.id.tv_sort_cap)
        assertEquals("Date added", added.text.toString())
        added.performClick()
        // The firstOrNull and the nullable cast keep an empty or half-filled list from throwing
        // while the wait polls.
        assertTrue(AppHarness.await { (activity.galleryView.adapter.items.firstOrNull() as PhotoItem?)?.medium?.path?.endsWith("IMG_000.jpg") == true })
        assertEquals(2, activity.getSharedPreferences("Prefs", 0).getInt("short_photo", -1))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.im_choose_cap).visibility)
    }

    /**
     * Selects two cells and shares them: the started intent must be a chooser whose EXTRA_INTENT
     * carries the two URIs in EXTRA_STREAM.
     */
    @Test
    fun selectedPhotosAreSharedThroughAChooser() {
        val activity = main()
        activity.findViewById<View>(R.id.tv_choose).performClick()
        cell(activity, 0).performClick()
        cell(activity, 1).performClick()
        assertEquals(2, activity.galleryView.getListSelected().size)
        activity.findViewById<View>(R.id.im_share).performClick()
        var sent: Intent? = null
        // The popped intent is kept in sent, since nextStartedActivity removes it from the queue
        // and a second call would not return it.
        assertTrue(AppHarness.await { shadowOf(activity).nextStartedActivity?.also { sent = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, sent!!.action)
        // These getParcelableExtra and getParcelableArrayListExtra overloads take a class and
        // exist from API 33.
        val inner = sent!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(2, inner.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)
    }

    /**
     * Selects the first cell, which is IMG_003 in newest-first order, and favourites it from the
     * more menu; IMG_002 must stay not favourited.
     */
    @Test
    fun moreMenuFavouritesTheSelection() {
        val activity = main()
        activity.findViewById<View>(R.id.tv_choose).performClick()
        cell(activity, 0).performClick()
        activity.findViewById<View>(R.id.im_more).performClick()
        activity.findViewById<View>(R.id.v_favorite).performClick()
        assertTrue(AppHarness.await { media(activity, "IMG_003.jpg").isFavorite })
        assertTrue(!media(activity, "IMG_002.jpg").isFavorite)
    }

    /**
     * Reads rows straight from the database by running QueryAllTask(false, 1) through
     * CoroutineUtils.execute; runBlocking holds the test thread until the rows come back.
     */
    private fun hiddenRows(): List<app.media.model.MediumDeletion> = kotlinx.coroutines.runBlocking {
        val dao = com.norteto.gallery.photo.database.AppDatabase.getDatabase(AppHarness.app).historyDao()
        @Suppress("UNCHECKED_CAST")
        app.tasks.CoroutineUtils.execute(dao.database, true, false, app.database.dao.QueryAllTask(false, 1)) as List<app.media.model.MediumDeletion>
    }

    /**
     * Selects two cells and picks Hide from the more menu. After 1000 ms the dialog host must be
     * shown and fully opaque, and the confirm text must be the hidden_photos string for 2.
     * Confirming must write 2 rows and end selection mode.
     */
    @Test
    fun moreMenuHidesTheSelectionAfterConfirming() {
        val activity = main()
        activity.findViewById<View>(R.id.tv_choose).performClick()
        cell(activity, 0).performClick()
        cell(activity, 1).performClick()
        activity.findViewById<View>(R.id.im_more).performClick()
        activity.findViewById<View>(R.id.v_hide).performClick()
        AppHarness.idle(1000)
        assertTrue(activity.findViewById<View>(R.id.rl_dialog).let { it.isShown && it.alpha == 1f })
        // goodLazy.value builds the hide dialog if it was not built yet, and its tvHide view is
        // the confirm button.
        val confirm = activity.goodLazy.value.binding.tvHide as TextView
        assertEquals(activity.getString(R.string.hidden_photos, 2), confirm.text.toString())
        confirm.performClick()
        assertTrue(AppHarness.await { hiddenRows().size == 2 })
        assertTrue(!activity.galleryView.adapter.selectMode)
    }

    /**
     * Cells 2 and 3 are IMG_001 and IMG_000 in newest-first order. The slideshow start is checked
     * by class name, and SharedData.mediaIds must hold their media-store ids in that order.
     */
    @Test
    fun moreMenuStartsASlideshowOfTheSelection() {
        val activity = main()
        activity.findViewById<View>(R.id.tv_choose).performClick()
        cell(activity, 2).performClick()
        cell(activity, 3).performClick()
        activity.findViewById<View>(R.id.im_more).performClick()
        activity.findViewById<View>(R.id.v_slide_show).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.norteto.gallery.photo.activity.show.ActivitySlideShow", intent.component!!.className)
        assertEquals(listOf(media(activity, "IMG_001.jpg").mediaStoreId, media(activity, "IMG_000.jpg").mediaStoreId), app.media.SharedData.mediaIds)
    }

    /**
     * Long-presses cell 1, which is IMG_002, and taps Add to album. The AddPhotoAlbumBottomSheet
     * must get that photo's id as its only id_image entry, and the Bin folder under filesDir must
     * stay empty.
     */
    @Test
    fun longPressAddToAlbumOpensTheAlbumPickerForThatPhoto() {
        val activity = main()
        cell(activity, 1).performLongClick()
        activity.popup.binding.vAddAlbum.performClick()
        AppHarness.idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("AddPhotoAlbumBottomSheet")
        assertNotNull(sheet)
        assertEquals(listOf(media(activity, "IMG_002.jpg").mediaStoreId), sheet!!.requireArguments().getLongArray("id_image")!!.toList())
        assertTrue(java.io.File(activity.filesDir, "Bin").listFiles().orEmpty().isEmpty())
    }

    /**
     * A popup closed by tapping its root must not block the next one. A second long press must
     * show the popup again inside rl_dialog. After that popup is closed, the delete confirmation,
     * thumbnailLazy's view, must take over the dialog host.
     */
    @Test
    fun popupsShowAgainOnceAnEarlierOneHasClosed() {
        val activity = main()
        val dialog = activity.findViewById<View>(R.id.rl_dialog)
        cell(activity, 1).performLongClick()
        activity.popup.binding.root.performClick()
        AppHarness.idle(1000)
        cell(activity, 1).performLongClick()
        AppHarness.idle(1000)
        // The checks want the dialog host shown and fully opaque, holding the popup's root as its
        // direct child.
        assertTrue(dialog.isShown && dialog.alpha == 1f && activity.popup.binding.root.parent == dialog)
        activity.popup.binding.root.performClick()
        AppHarness.idle(1000)
        activity.findViewById<View>(R.id.tv_choose).performClick()
        cell(activity, 0).performClick()
        cell(activity, 1).performClick()
        activity.findViewById<View>(R.id.im_delete).performClick()
        AppHarness.idle(1000)
        assertTrue(dialog.isShown && dialog.alpha == 1f && activity.thumbnailLazy.value.binding.root.parent == dialog)
    }

    @Test
    fun monthTabLabelsTheMonthOfThePhotos() {
        val activity = main()
        activity.findViewById<View>(R.id.tv_month).performClick()
        AppHarness.idle()
        val row = activity.findViewById<RecyclerView>(R.id.rv_gallery).findViewHolderForAdapterPosition(0)!!.itemView
        // Formats a fixed instant as "MMMM yyyy" in English; the first row's title must equal that
        // text.
        val expected = java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(java.util.Date(1_700_000_000_000L))
        assertEquals(expected, row.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /**
     * Zooming out from the sort panel must give the grid 7 columns and save column_photo as 7.
     */
    @Test
    fun zoomingOutAddsTwoColumnsAndIsKept() {
        val activity = main()
        activity.findViewById<View>(R.id.im_sort).performClick()
        activity.findViewById<View>(R.id.v_zoom_out).performClick()
        assertEquals(7, activity.galleryView.gridLayoutManager.spanCount)
        assertEquals(7, activity.getSharedPreferences("Prefs", 0).getInt("column_photo", -1))
    }

    /**
     * Long-presses cell 1 (IMG_002) and taps Favourite in the popup; the wait ends once its media
     * record is favourited.
     */
    @Test
    fun longPressMenuFavouritesThePhoto() {
        val activity = main()
        cell(activity, 1).performLongClick()
        activity.popup.binding.vFavorite.performClick()
        assertTrue(AppHarness.await { media(activity, "IMG_002.jpg").isFavorite })
    }

    /**
     * Launches without main's waits, then pauses and resumes the screen. After 1000 ms no other
     * activity may have been started and the screen must not be finishing; the timeline must still
     * fill to 4 items.
     */
    @Test
    fun resumingWithNoAdToShowStaysOnTheTimeline() {
        AppHarness.photos(storage.root, 4)
        AppHarness.serve(storage.root)
        val controller = AppHarness.launch(MainActivity::class.java)
        controller.pause().resume()
        AppHarness.idle(1000)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertTrue(!controller.get().isFinishing)
        assertTrue(AppHarness.await { controller.get().galleryView.adapter.items.size == 4 })
    }
}
