/*
 * Runs the album features end to end under Robolectric with native graphics. Each test reaches the
 * main screen through the real launch flow with four photos synced. It then adds albums straight
 * through the media DAO and drives the all-albums list, the album screen with its edit sheets, and
 * the long-press menu of the collections row. Helpers lay out a list at phone size before tapping
 * a row, find dialog fragments by tag in the activity and in its fragments' child managers, and
 * read the stored album back to check what each action saved.
 */
package com.norteto.gallery.photo.activity.collection

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.album2.Album
import app.album3.AlbumSheet
import app.album3.MultiPickFragment
import app.media.ContextUtils
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.Walkthrough
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import harness.AppHarness
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The albums, as a user runs them on photos the media-store stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumsTest {
    @get:Rule
    val storage = TemporaryFolder()

    /** Each test starts on an empty database and leaves none behind (the database object outlives the test's application). */
    @org.junit.Before
    @org.junit.After
    fun freshDatabase() {
        // Dropping the static instance before and after each test means no test reuses a database
        // opened for an earlier one.
        com.norteto.gallery.photo.database.AppDatabase.instance = null
    }

    /** The first run through to the main screen, with its photos synced into the database. */
    private fun mainScreen(photos: Int = 4): MainActivity {
        AppHarness.photos(storage.root, photos)
        AppHarness.serve(storage.root)
        var activity: Activity = AppHarness.launch(ActivitySplash::class.java).get()
        // Walkthrough.advance steps through each first-run screen in turn. The !! fails the test
        // if a screen leads nowhere.
        while (activity !is MainActivity) activity = Walkthrough.advance(activity)!!
        // The result of this wait is not asserted. A short photo count shows up later, when a test
        // indexes into the media list.
        AppHarness.await { activity.mediaViewModel.media.value?.size == photos }
        // The camera folder becomes an album of its own once the photos are read.
        AppHarness.await { runBlocking { ContextUtils.getMediaDao(activity).queryAlbumsForMedia(false) }.isNotEmpty() }
        return activity
    }

    private fun album(activity: Activity, name: String, created: Long, vararg media: Long): Long = runBlocking {
        val dao = ContextUtils.getMediaDao(activity)
        // The first photo given becomes the cover, or -1 if there is none. Created and modified
        // times are equal. The larger time sorts earlier in the default order, so Zoo (2000) comes
        // before Beach (1000).
        val id = dao.insertAlbum(Album(name, null, null, createdTime = created, modifiedTime = created, preview = media.firstOrNull() ?: -1L))
        // Each photo is tied to the album by a cross-reference row. An empty vararg leaves the
        // album empty.
        dao.insertCrossRefs(media.map { app.album2.AlbumMediumCrossRef(id, it) })
        id
    }

    private fun albumNames(activity: ActivityAllAlbum) = activity.getAlbumAdapter().items.map { it.album.name }

    private fun dialog(activity: FragmentActivity, tag: String): DialogFragment? =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it.tag == tag } as DialogFragment?

    /** Clicks the view [id] (0: the whole row) of row [position] of [list], laid out as on a phone. */
    private fun tap(list: RecyclerView, position: Int, id: Int, long: Boolean = false) {
        // Until the list is measured and laid out it has no view holders, and
        // findViewHolderForAdapterPosition returns null. Even after layout, rows below 1920 px
        // stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The error message gives the adapter's count and whether the list is shown, so a missing
        // row can be told apart from an empty or hidden list.
        val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: error("no row $position of ${list.adapter?.itemCount} shown=${list.isShown}")
        val target = if (id == 0) row else row.findViewById<View>(id)
        if (long) target.performLongClick() else target.performClick()
        AppHarness.idle()
    }

    private fun click(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        // performClick runs the listener even on a disabled view, so this check keeps the test
        // from doing what a user could not.
        assertTrue("a tap reaches only an enabled view", view.isEnabled)
        view.performClick()
        AppHarness.idle()
    }

    private fun albumScreen(id: Long): ActivityShowAlbum {
        val screen = AppHarness.launch(ActivityShowAlbum::class.java,
            android.content.Intent(AppHarness.app, ActivityShowAlbum::class.java).putExtra("data_intent", id)).get()
        // Waits until both the album row and at least one of its photos are loaded.
        AppHarness.await { screen.albumData != null && screen.binding.recyclerView.adapter?.itemCount ?: 0 > 0 }
        return screen
    }

    private fun stored(activity: Activity, id: Long) =
        runBlocking { ContextUtils.getAlbumDao(activity).getAlbumWithMedia(id) }

    private fun started(activity: Activity): android.content.Intent? {
        // peek leaves the intent in place, and the following nextStartedActivity takes it, so a
        // later call sees only later starts.
        AppHarness.await { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun allAlbumsKeepStyleAndSortAndTapOpens() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        album(main, "Beach", 1000, media[0])
        val zoo = album(main, "Zoo", 2000, media[1], media[2])
        val all = AppHarness.launch(ActivityAllAlbum::class.java).get()
        // The camera folder is an album of its own, made when the photos were read.
        AppHarness.await { albumNames(all) == listOf("Camera", "Zoo", "Beach") }
        assertEquals(listOf("Camera", "Zoo", "Beach"), albumNames(all))
        // The more menu is opened twice: once to sort by name, then again to switch to the list
        // style.
        all.findViewById<View>(R.id.im_more).performClick()
        all.findViewById<View>(R.id.v_name).performClick()
        all.findViewById<View>(R.id.im_more).performClick()
        all.findViewById<View>(R.id.ll_list).performClick()
        AppHarness.idle()
        // Sorted by name, the order becomes Beach, Camera, Zoo.
        assertEquals(listOf("Beach", "Camera", "Zoo"), albumNames(all))

        // A new instance of the screen must come up with the same order and style, so both choices
        // have to be stored and not only held by the activity.
        val again = AppHarness.launch(ActivityAllAlbum::class.java).get()
        assertTrue(AppHarness.await { albumNames(again) == listOf("Beach", "Camera", "Zoo") })
        assertTrue("list style kept", !again.getAlbumAdapter().gridMode)
        // Position 2 in name order is Zoo, and its id must come back in data_intent.
        tap(again.findViewById(R.id.recycler_view), 2, 0)
        val opened = shadowOf(again).nextStartedActivity
        assertEquals(ActivityShowAlbum::class.java.name, opened.component!!.className)
        assertEquals(zoo, opened.getLongExtra("data_intent", -1))
    }

    @Test
    fun newAlbumFromNameAndPickedPhotosShowsInTheList() {
        val main = mainScreen()
        val all = AppHarness.launch(ActivityAllAlbum::class.java).get()
        all.findViewById<View>(R.id.im_add).performClick()
        AppHarness.idle()
        val sheet = dialog(all, "NewAlbumBottomSheet") as AlbumSheet
        sheet.binding.tvDone.performClick()
        AppHarness.idle()
        // Done with no name leaves the sheet attached.
        assertTrue("an empty name is refused", sheet.isAdded)
        sheet.binding.tvAddPhoto.performClick()
        AppHarness.idle()
        val picker = dialog(all, "PickMultiPhoto") as MultiPickFragment
        assertTrue(AppHarness.await { picker.binding.rvPhoto.adapter?.itemCount ?: 0 > 0 })
        val grid = picker.binding.rvPhoto
        // Two photos are picked, so the album must be created with a size of 2.
        tap(grid, 0, R.id.im_item)
        tap(grid, 1, R.id.im_item)
        picker.binding.tvDone.performClick()
        AppHarness.idle()
        // The name is typed after the photos are picked, into the EditText inside the title box.
        sheet.binding.titleBox.findViewById<EditText>(R.id.edt).setText("Holiday")
        sheet.binding.tvDone.performClick()
        assertTrue(AppHarness.await { "Holiday" in albumNames(all) })
        assertEquals(2, all.getAlbumAdapter().items.first { it.album.name == "Holiday" }.sizeAlbum)
    }

    @Test
    fun albumScreenShowsItsPhotosAndStartsTheSlideshow() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        val id = album(main, "Trip", 1000, media[0], media[1])
        val screen = albumScreen(id)
        assertEquals(2, screen.binding.recyclerView.adapter!!.itemCount)
        assertTrue(AppHarness.texts(screen).contains("Trip"))
        click(screen, R.id.im_slide_show)
        val show = started(screen)!!
        assertEquals(com.norteto.gallery.photo.activity.show.ActivitySlideShow::class.java.name, show.component!!.className)
        // The slideshow reads its photos from SharedData.mediaIds, which must hold exactly the
        // album's two photos.
        assertEquals(setOf(media[0], media[1]), app.media.SharedData.mediaIds!!.toSet())
    }

    @Test
    fun albumScreenSelectionSharesAndRemovesFromTheAlbum() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        val id = album(main, "Trip", 1000, media[0], media[1])
        val screen = albumScreen(id)
        // Select mode comes first, then the first photo. Share opens a chooser, and delete opens a
        // choice in which tv_delete_in_album removes the photo from the album only.
        click(screen, R.id.tv_select)
        tap(screen.binding.recyclerView, 0, R.id.im_item)
        click(screen, R.id.im_share)
        assertEquals(android.content.Intent.ACTION_CHOOSER, started(screen)!!.action)
        click(screen, R.id.im_delete)
        click(screen, R.id.tv_delete_in_album)
        assertTrue(AppHarness.await { stored(screen, id)?.media?.size == 1 })
        assertEquals(1, screen.binding.recyclerView.adapter!!.itemCount)
        assertTrue("the photo itself stays", java.io.File(storage.root, "DCIM/Camera").listFiles()!!.size == 4)
    }

    @Test
    fun editAlbumRenamesChangesCoverAndAddsPhotos() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        val id = album(main, "Trip", 1000, media[0])
        val screen = albumScreen(id)
        click(screen, R.id.im_more)
        click(screen, R.id.v_edit)
        val edit = dialog(screen, "AddPhotoBottomSheet") as app.album3.EditAlbumFragment
        // The edit sheet must have loaded its cover before its fields are used.
        AppHarness.await { edit.selectedImage != null }
        (edit.binding.title as com.norteto.gallery.photo.custom.EditTextBox).findViewById<EditText>(R.id.edt).setText("Summer")
        (edit.binding.executor as View).performClick()
        AppHarness.idle()
        val add = dialog(screen, "AddPhotoAlbumBottomSheet") as app.album3.AddPhotoAlbumBottomSheet
        AppHarness.await { add.photoAdapter?.itemCount ?: 0 == 4 }
        // The sheet shows the album's photos, checked; another album above them opens its photos to check.
        AppHarness.await { add.previews.any { it.album.name == "Camera" } }
        // Tapping the Camera preview swaps the sheet's adapter for an AlbumAdapter of that album's
        // photos. The next tap checks the third synced photo there.
        tap(add.binding.rvPreview, add.previews.indexOfFirst { it.album.name == "Camera" }, R.id.im_preview)
        AppHarness.await { add.adapter is app.gallery.AlbumAdapter }
        tap(add.binding.rvPhoto, (add.adapter as app.gallery.AlbumAdapter).items.indexOfFirst { it.mediaStoreId == media[2] }, R.id.im_preview)
        add.binding.tvDone.performClick()
        AppHarness.idle()
        (edit.binding.layout as View).performClick()
        AppHarness.idle()
        val covers = dialog(screen, "ShowAlbumBottomSheet") as app.album3.AlbumDialogFragment
        AppHarness.await { covers.binding.rvPhoto.let { (it as RecyclerView).adapter?.itemCount ?: 0 > 0 } }
        val list = covers.binding.rvPhoto as RecyclerView
        tap(list, covers.items.indexOfFirst { it.mediaStoreId == media[2] }, R.id.im_item)
        (edit.binding.sharedState as View).performClick()
        assertTrue(AppHarness.await { stored(screen, id)?.album?.name == "Summer" })
        val saved = stored(screen, id)!!
        assertEquals(setOf(media[0], media[2]), saved.media.map { it.mediaStoreId }.toSet())
        // The third photo, picked in the cover chooser, is now the album's cover.
        assertEquals(media[2], saved.album.preview)
        // An album that is not smart has its content field off: the save keeps its content as it was.
        assertEquals(null, saved.album.content)
        assertTrue(AppHarness.await { AppHarness.texts(screen).contains("Summer") })
    }

    @Test
    fun deleteAlbumFromTheAlbumScreenAfterConfirming() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        val id = album(main, "Trip", 1000, media[0])
        val screen = albumScreen(id)
        click(screen, R.id.im_more)
        click(screen, R.id.v_delete)
        val confirm = dialog(screen, "DialogConfirmDelete") as DialogFragment
        // tv_action is the confirming button in the dialog's own view.
        confirm.dialog!!.findViewById<View>(R.id.tv_action).performClick()
        assertTrue(AppHarness.await { stored(screen, id) == null })
        // The screen closes once the deletes are back on the main thread.
        assertTrue(AppHarness.await { screen.isFinishing })
        // Deleting the album leaves all four photo files in the camera folder.
        assertEquals(4, java.io.File(storage.root, "DCIM/Camera").listFiles()!!.size)
    }

    /** The main screen's collections, with the albums row loaded. */
    private fun albumsRow(main: MainActivity): RecyclerView {
        // The collections tab is clicked only when the albums row is not already shown.
        if (main.collectionsView?.albumsSection?.recyclerView?.isShown != true) click(main, R.id.ll_collect)
        // The wait looks for an album named Trip, so this helper serves only tests that made one.
        AppHarness.await { main.collectionsView?.albumsSection?.adapter?.items?.any { it.album.name == "Trip" } == true }
        return main.collectionsView!!.albumsSection.recyclerView
    }

    private fun longPress(main: MainActivity, name: String) {
        val row = albumsRow(main)
        // The long press lands on the cover image. It opens popupAlbum, which menu clicks into.
        tap(row, main.collectionsView!!.albumsSection.adapter.items.indexOfFirst { it.album.name == name }, R.id.im_preview, long = true)
    }

    private fun menu(main: MainActivity, id: Int) {
        // Entries are looked up in the popup's own view, not in the activity.
        main.popupAlbum.binding.root.findViewById<View>(id).performClick()
        AppHarness.idle()
    }

    @Test
    fun longPressMenuDeletesTheAlbumAfterConfirming() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        val id = album(main, "Trip", 1000, media[0])
        longPress(main, "Trip")
        menu(main, R.id.v_delete)
        val confirm = dialog(main, "DialogConfirmDelete") as DialogFragment
        confirm.dialog!!.findViewById<View>(R.id.tv_action).performClick()
        AppHarness.await { stored(main, id) == null }
        // stored returns null for a deleted album, so the album read through it is null too.
        assertEquals(null, stored(main, id)?.album)
        assertTrue(AppHarness.await { main.collectionsView!!.albumsSection.adapter.items.none { it.album.name == "Trip" } })
    }

    @Test
    fun longPressMenuEntriesRunTheirOwnActions() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        album(main, "Trip", 1000, media[0])
        longPress(main, "Trip")
        menu(main, R.id.v_share)
        assertEquals(android.content.Intent.ACTION_CHOOSER, started(main)!!.action)
        // A new long press comes before each entry, so each choice starts from a freshly opened
        // menu.
        longPress(main, "Trip")
        menu(main, R.id.v_add_photo)
        assertTrue(AppHarness.await { dialog(main, "AddPhotoAlbumBottomSheet") != null })
        (dialog(main, "AddPhotoAlbumBottomSheet") as DialogFragment).dismiss()
        AppHarness.idle()
        longPress(main, "Trip")
        menu(main, R.id.v_edit_title)
        // The edit entry opens the same edit sheet as the album screen does, under the
        // AddPhotoBottomSheet tag.
        assertTrue(AppHarness.await { dialog(main, "AddPhotoBottomSheet") is app.album3.EditAlbumFragment })
    }

    @Test
    fun albumsRowShowsEachNameOnItsCoverAtTheSmallAndBigSize() {
        val main = mainScreen()
        album(main, "Trip", 1000, main.mediaViewModel.media.value!!.first().mediaStoreId)
        val row = albumsRow(main)
        // For each size, the more menu sets the size and tv_show_all returns to the row. A
        // screenshot of each size is written under target.
        for (size in listOf(R.id.im_small, R.id.im_big)) {
            main.collectionsView!!.findViewById<View>(R.id.im_more).performClick()
            AppHarness.idle()
            (main.binding.f as View).findViewById<View>(size).performClick()
            (main.binding.f as View).findViewById<View>(R.id.tv_show_all).performClick()
            AppHarness.idle(1000)
            val sizeName = main.resources.getResourceEntryName(size)
            AppHarness.screenshot(main, java.io.File("target/albums-row-$sizeName.png"))
            // The row's visible rectangle, which each name label must lie inside.
            val rowRect = android.graphics.Rect().also { assertTrue(row.getGlobalVisibleRect(it)) }
            for (name in listOf("Camera", "Trip")) {
                val position = main.collectionsView!!.albumsSection.adapter.items.indexOfFirst { it.album.name == name }
                val label = row.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_name)
                val shown = android.graphics.Rect()
                assertEquals(name, label.text.toString())
                // Each label must be visible, inside the row and not cut off: its visible height
                // must equal its full height.
                assertTrue("$name whole in the row at $sizeName", label.getGlobalVisibleRect(shown) && rowRect.contains(shown) && shown.height() == label.height)
            }
        }
    }

    @Test
    fun albumMadeInAllAlbumsShowsInTheCollectionsRowOnReturn() {
        val main = mainScreen()
        val media = main.mediaViewModel.media.value!!.map { it.mediaStoreId }
        click(main, R.id.ll_collect)
        AppHarness.await { main.collectionsView?.albumsSection?.adapter?.items?.isNotEmpty() == true }
        // v_click on the albums item starts the all-albums screen. The request is kept so the
        // result can be delivered back to it.
        main.collectionsView!!.albumsItem.findViewById<View>(R.id.v_click).performClick()
        val request = shadowOf(main).peekNextStartedActivity()
        val all = AppHarness.next(main)!!.get() as ActivityAllAlbum
        click(all, R.id.im_add)
        (dialog(all, "NewAlbumBottomSheet") as AlbumSheet).callback!!("Trip", arrayListOf(media[0]))
        AppHarness.await { "Trip" in albumNames(all) }
        all.finish()
        // The result of the finished screen goes back to the main screen, which must then show the
        // new album in its row.
        shadowOf(main).receiveResult(request, shadowOf(all).resultCode, shadowOf(all).resultIntent)
        assertTrue(AppHarness.await { main.collectionsView!!.albumsSection.adapter.items.any { it.album.name == "Trip" } })
    }
}
