/*
 * Drives the Collections tab under Robolectric with native graphics. Each test makes four photos
 * in a temporary folder, walks the first-run screens to the main screen and taps the tab, then
 * works the tab's rows, its more-menu popup, drag reordering or the avatar picker. Results are
 * checked three ways: through the shown texts, through the activities started on the main screen's
 * shadow, and through the SharedPreferences reached via the image loader. Several tests then
 * launch a fresh MainActivity to see the saved state come back. After each test the database
 * singleton is closed and cleared, so the next test's application opens its own.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui2.CollectionItemView
import app.media.ContextUtils
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.Walkthrough
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import com.norteto.gallery.photo.activity.collection.ActivityAllAlbum
import com.norteto.gallery.photo.activity.map.ActivityMapOsm
import com.norteto.gallery.photo.activity.show.ActivityListDel
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The Collections tab, opened from the main screen's tab bar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollectionsTabTest {
    /**
     * A new folder for each test; it holds the made photos and is the folder handed to
     * AppHarness.serve.
     */
    @get:Rule
    val storage = TemporaryFolder()

    /**
     * Makes four photos, serves them, starts at the splash and steps through the first-run screens
     * until a MainActivity is reached, then waits for the view model to hold all 4 media so
     * callers start from a loaded timeline.
     */
    private fun firstRun(): MainActivity {
        AppHarness.photos(storage.root, 4)
        AppHarness.serve(storage.root)
        var activity: Activity = AppHarness.launch(ActivitySplash::class.java).get()
        // Each step gives the next started screen; the !! fails the test if a screen starts none.
        while (activity !is MainActivity) activity = Walkthrough.advance(activity)!!
        AppHarness.await { activity.mediaViewModel.media.value?.size == 4 }
        return activity
    }

    /**
     * Taps the Collections entry in the tab bar and lets the UI run for 1000 ms so the tab can
     * build; the tab's view must exist by then or the !! fails.
     */
    private fun openCollections(main: MainActivity): CollectionsView {
        main.findViewById<View>(R.id.ll_collect).performClick()
        AppHarness.idle(1000)
        return main.collectionsView!!
    }

    /**
     * The first row whose title text equals title exactly; first throws NoSuchElementException if
     * no row matches.
     */
    private fun row(view: CollectionsView, title: String): CollectionItemView =
        view.collectionItems.first { it.findViewById<TextView>(R.id.tv_title).text == title }

    /** The shown view in [root] whose text is [text], or the list item that holds it. */
    private fun tapText(root: View, text: String) {
        // Depth-first search in child order, returning the first shown TextView whose text matches
        // exactly.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View = find(root) ?: error("no \"$text\" shown")
        // Climbs from the text to the nearest ancestor that either has a click listener or sits
        // directly in a RecyclerView as a list item, so the tap lands on the view the app listens
        // on.
        while (v.parent !is RecyclerView && !v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        AppHarness.idle()
    }

    /**
     * Popup items are looked up under main.binding.f rather than the activity's own content.
     */
    private fun popup(main: MainActivity, id: Int): View = (main.binding.f as View).findViewById(id)

    /**
     * Reads back the SharedPreferences held by ContextUtils' image loader; the tests check the
     * saved grid size, row order and avatar there.
     */
    private fun prefs(main: MainActivity) = ContextUtils.getImageLoader(main).prefs as SharedPreferences

    /**
     * Runs after each test: closes the database singleton and clears it, so the next test's
     * application does not reuse a connection left open here.
     */
    @After
    fun closeDatabase() {
        com.norteto.gallery.photo.database.AppDatabase.instance?.close()
        com.norteto.gallery.photo.database.AppDatabase.instance = null
    }

    /**
     * Expects all five section titles on screen. It then opens the Albums row with its status
     * icon, checks that the Camera album is listed in that row, and checks that the row's click
     * area starts ActivityAllAlbum.
     */
    @Test
    fun sectionsShowTheirItemsAndShowAllOpensTheScreen() {
        val main = firstRun()
        val view = openCollections(main)
        assertTrue(AppHarness.texts(main).containsAll(listOf("Albums", "Map", "Recent days", "Media types", "Utilities")))
        val albums = row(view, "Albums")
        albums.findViewById<View>(R.id.im_status).performClick()
        AppHarness.idle()
        // The screenshot and the printed texts are for looking at by hand; neither is asserted.
        AppHarness.screenshot(main, File("target/collections-albums.png"))
        println("texts: " + AppHarness.texts(main).joinToString(" | "))
        assertTrue(AppHarness.texts(albums).contains("Camera"))
        albums.findViewById<View>(R.id.v_click).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so a later call sees the
        // following one.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ActivityAllAlbum::class.java.name, next.component!!.className)
    }

    /**
     * Turns on every section and the small grid size from the more menu and checks that
     * size_grid_type is saved as 1. It then opens a new MainActivity and checks that the albums
     * list there is shown at the size_rv_small height.
     */
    @Test
    fun editShowsAllAndSetsTheGridSizeKeptAfterARestart() {
        val main = firstRun()
        val view = openCollections(main)
        view.findViewById<View>(R.id.im_more).performClick()
        AppHarness.idle()
        // Both popup taps happen before idling: first the small grid size, then Show all.
        popup(main, R.id.im_small).performClick()
        popup(main, R.id.tv_show_all).performClick()
        AppHarness.idle()
        assertTrue(AppHarness.texts(row(view, "Albums")).contains("Camera"))
        // The default of 0 comes back when nothing was saved, so reading 1 proves the small choice
        // was written.
        assertEquals(1, prefs(main).getInt("size_grid_type", 0))

        // A second MainActivity in the same application must read the saved settings; it is this
        // new screen's Collections view that is checked.
        val again = openCollections(AppHarness.launch(MainActivity::class.java).get())
        val albums = again.albumsSection.recyclerView
        assertTrue(albums.isShown)
        assertEquals(main.resources.getDimensionPixelOffset(R.dimen.size_rv_small), albums.layoutParams.height)
    }

    /**
     * Enters reorder mode, drags the Map row onto the Albums row and confirms with Done. The
     * checks take Map's row type to be 2 and Albums' to be 1, and expect 2 before 1 both in the
     * saved JSON and in a new screen's rows.
     */
    @Test
    fun reorderByDragIsKept() {
        val main = firstRun()
        val view = openCollections(main)
        view.findViewById<View>(R.id.im_more).performClick()
        AppHarness.idle()
        popup(main, R.id.tv_reorder).performClick()
        AppHarness.idle()
        val list = view.binding.executor as ViewGroup
        val map = row(view, "Map")
        val albums = row(view, "Albums")
        // Every event goes to the rows' container at x=10, not to a row, so the container sees
        // down, move and up as one gesture; downTime and eventTime are both 0.
        fun touch(action: Int, y: Float) = android.view.MotionEvent.obtain(0, 0, action, 10f, y, 0).also { list.dispatchTouchEvent(it) }
        // Five pixels below a row's top lands inside that row.
        touch(android.view.MotionEvent.ACTION_DOWN, map.top + 5f)
        touch(android.view.MotionEvent.ACTION_MOVE, albums.top + 5f)
        touch(android.view.MotionEvent.ACTION_UP, albums.top + 5f)
        view.findViewById<View>(R.id.im_done_order).performClick()
        AppHarness.idle()
        // Compares where each "type" entry first appears in the saved text. With the empty default
        // both indexOf calls give -1, and -1 < -1 is false, so nothing saved fails the check.
        assertTrue(prefs(main).getString("arr_item_collection", "")!!.let { it.indexOf("\"type\":2") < it.indexOf("\"type\":1") })
        val again = openCollections(AppHarness.launch(MainActivity::class.java).get())
        // Reads each child of the new screen's container as a CollectionItemView and takes its
        // type, in layout order.
        val rows = (again.binding.executor as ViewGroup).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as CollectionItemView).type } }
        assertTrue(rows.indexOf(2) < rows.indexOf(1))
    }

    /**
     * Shows all sections, then taps tiles by their text and checks the screens they start. Hidden
     * and Recently deleted both open ActivityListDel and are told apart by the data_intent extra;
     * Map opens ActivityMapOsm. The Videos and Screenshots intents are only printed.
     */
    @Test
    fun mediaTypeAndUtilityTilesOpenTheirLists() {
        val main = firstRun()
        val view = openCollections(main)
        view.findViewById<View>(R.id.im_more).performClick()
        AppHarness.idle()
        popup(main, R.id.tv_show_all).performClick()
        AppHarness.idle()
        AppHarness.screenshot(main, File("target/collections-all.png"))
        // Taps the text in the media-type list if it is shown there, otherwise in the utilities
        // list. It waits until a start is queued, then takes that start off the queue so the next
        // call sees a fresh one.
        fun opens(text: String): Intent {
            val media = AppHarness.texts(view.mediaTypeSection.recyclerView).contains(text)
            tapText(if (media) view.mediaTypeSection.recyclerView else view.utilitiesSection.recyclerView, text)
            return AppHarness.await { shadowOf(main).peekNextStartedActivity() != null }.let { shadowOf(main).nextStartedActivity }
        }
        println("videos: " + opens("Videos"))
        val hidden = opens("Hidden")
        assertEquals(ActivityListDel::class.java.name, hidden.component!!.className)
        // The default here is false, so only an extra that is present and true passes.
        assertTrue(hidden.getBooleanExtra("data_intent", false))
        val deleted = opens("Recently deleted")
        assertEquals(ActivityListDel::class.java.name, deleted.component!!.className)
        // The default here is true, so a missing extra fails: the extra must be present and false.
        assertTrue(!deleted.getBooleanExtra("data_intent", true))
        println("screenshots: " + opens("Screenshots"))
        assertEquals(ActivityMapOsm::class.java.name, opens("Map").component!!.className)
    }

    /**
     * Taps the avatar, picks the first photo in the multi-photo picker and lets the crop screen
     * answer done. It checks that the crop frame was square, that the written file decodes square
     * and that its path is saved under avatar. It also checks that the avatar view shows the
     * crop's centre colour, now and in a fresh MainActivity.
     */
    @Test
    fun avatarPickedAndCroppedSquareIsShownAndKept() {
        val main = firstRun()
        val view = openCollections(main)
        view.findViewById<View>(R.id.im_avatar).performClick()
        AppHarness.idle()
        // The picker is found by its fragment tag; the cast fails if some other fragment holds
        // that tag.
        val picker = main.supportFragmentManager.findFragmentByTag("PickMultiPhoto") as app.album3.MultiPickFragment
        AppHarness.await { picker.binding.rvPhoto.childCount > 0 }
        picker.binding.rvPhoto.getChildAt(0).findViewById<View>(R.id.im_item).performClick()
        AppHarness.idle()
        // The crop screen opens on the photo at 1:1; its done button writes the square where the app asked.
        var square = false
        AppHarness.answerCrop(main, done = true) { screen ->
            val frame = screen.findViewById<com.yalantis.ucrop.view.OverlayView>(com.yalantis.ucrop.R.id.view_overlay).cropViewRect
            square = frame.width() > 0 && frame.width() == frame.height()
        }
        assertTrue(square)
        // pendingText holds the path that the crop wrote its output to.
        val out = File(main.pendingText)
        val crop = android.graphics.BitmapFactory.decodeFile(out.path)
        assertEquals(crop.width, crop.height)
        assertEquals(out.path, prefs(main).getString("avatar", null))
        // The crop's centre pixel as packed ARGB: the colour the avatar is expected to show.
        val colour = crop.getPixel(crop.width / 2, crop.height / 2)
        fun shown(v: CollectionsView) = AppHarness.await {
            // Scales the avatar's drawable to 40x40 and samples the centre; with no drawable the
            // pixel is 0.
            val pixel = v.findViewById<android.widget.ImageView>(R.id.im_avatar).drawable?.toBitmap(40, 40)?.getPixel(20, 20) ?: 0
            // Shifts of 0, 8 and 16 pick out blue, green and red, and each channel must be within
            // 15 of the crop's. For example, red 200 against 212 differs by 12 and passes. Alpha
            // is not compared.
            listOf(0, 8, 16).all { Math.abs((pixel shr it and 255) - (colour shr it and 255)) < 16 }
        }
        assertTrue(shown(view))
        // A new MainActivity must load the saved avatar on its own.
        assertTrue(shown(openCollections(AppHarness.launch(MainActivity::class.java).get())))
    }
}

/**
 * Collects, depth-first, the non-blank texts of shown TextViews in child order.
 */
private fun AppHarness.texts(view: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // isShown is also false when any ancestor is hidden, so a hidden view adds nothing from
        // its whole subtree.
        if (!v.isShown) return
        if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}
