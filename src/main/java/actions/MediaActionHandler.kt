/*
 * Carries out the main screen's actions on selected media and albums: the album picker sheet,
 * delete, hide and share work, the hide confirmation and album popups, and the menu action codes.
 * Each action reads its views and view model from the held MainActivity, and the delete and hide
 * actions launch their work and leave selection mode without waiting for it.
 */
package actions

import app.album2.Album
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ads.ActionLambda
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.map.ActivityMap
import com.norteto.gallery.photo.activity.map.ActivityMapOsm
import com.norteto.gallery.photo.activity.show.ActivityListDel
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.ViewItemFilter
import contracts.ActivityProvider
import contracts.GalleryViewResult
import callbacks.TypeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.album.actions.ClickDispatcher
import app.media.model.Medium
import app.album3.AlbumPickerFragment
import popup.ActionClickListener
import popup.PopupActionClick
import app.album.PreviewAlbum
import tasks.DeletePhotosJob
import app.media.task.LoadCoroutine
import app.media.ActivityHelper
import utils.getSelectionTitle
import utils.hideView
import utils.imageLoader
import utils.launchIntentSafely
import utils.setSemantic
import utils.setShown
import utils.showView
import utils.startActivitySafely

class MediaActionHandler(@JvmField val activity: MainActivity) : GalleryViewResult, ActivityProvider, TypeCallback {

    fun showAddToAlbumSheet(list: List<Medium>) {
        // The sheet gets only the media-store ids under the "id_image" key, while the full Medium
        // list goes to the ActionLambda callback.
        val idImage = list.map(Medium::mediaStoreId).toLongArray()
        val bottomModal = AlbumPickerFragment()
        val data = Bundle()
        data.putLongArray("id_image", idImage)
        bottomModal.arguments = data
        bottomModal.callback = ActionLambda(activity, 1, list)
        bottomModal.show(activity.supportFragmentManager, "AddPhotoAlbumBottomSheet")
    }

    fun deletePhotos(list: List<Medium>) {
        // The job runs in the activity's lifecycle scope, so destroying the activity cancels it;
        // selection mode is turned off right after the launch, not after the delete.
        activity.lifecycleScope.launch(
            block = DeletePhotosJob(list, activity),
        )
        activity.galleryView.setSelectionMode(false)
    }

    fun toggleHidden(list: List<Medium>) {
        // The flag is false only when every item is favorite, so any other selection passes true;
        // an empty list passes false because all() is true on empty input.
        activity.mediaViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = LoadCoroutine(list, !list.all(Medium::isFavorite), activity.mediaViewModel),
        )
        activity.galleryView.setSelectionMode(false)
    }

    fun showHiddenBanner(list: List<Medium>) {
        // The set drops duplicates that compare equal, so the counts shown below are of distinct
        // items.
        val arrPhoto = list.toSet()
        val hideConfirmPopup = activity.goodLazy.value

        val gListener = SelectionCallback(activity, arrPhoto, 1)
        val background = hideConfirmPopup.clickView
        val cvMain = hideConfirmPopup.content
        val binding = hideConfirmPopup.binding
        hideConfirmPopup.showing = true
        when {
            // Checked in order: one item picks the video or photo text, a mix uses hidden_item,
            // photos only use hidden_photos, and the rest use hidden_videos; an empty set also
            // falls to that last branch, with a count of 0.
            arrPhoto.size == 1 -> if (arrPhoto.first().isVideo()) {
                (binding.tvHide as TextCustom).setText(R.string.hidden_video)
            } else {
                (binding.tvHide as TextCustom).setText(R.string.hidden_photo)
            }

            arrPhoto.any { it.isVideo() } && arrPhoto.any { !it.isVideo() } -> (binding.tvHide as TextCustom).setText(
                cvMain.context.getString(R.string.hidden_item, arrPhoto.size),
            )

            arrPhoto.any { !it.isVideo() } -> (binding.tvHide as TextCustom).setText(
                cvMain.context.getString(R.string.hidden_photos, arrPhoto.size),
            )

            else -> (binding.tvHide as TextCustom).setText(cvMain.context.getString(R.string.hidden_videos, arrPhoto.size))
        }
        // Only alpha is animated, so visibility is unchanged and the alignment check below still
        // sees a visible view.
        background.animate().alpha(0f).setDuration(300).start()

        val bgBinding = binding.root as ConstraintLayout
        val center = binding.llContent as LinearLayout

        // Add Popup to root View
        if (cvMain.indexOfChild(bgBinding) == -1) {
            // The -1 arguments append the popup with MATCH_PARENT width and height; the index
            // check keeps the same view from being added twice on later calls.
            cvMain.addView(bgBinding, -1, -1)
        }
        cvMain.setShown(true)

        // Align the dialog's right edge with the anchor view's right edge
        if (background.visibility == View.VISIBLE) {
            val anchorWidth = background.width
            val location = IntArray(2)
            background.getLocationOnScreen(location)

            val displayMetrics = cvMain.resources.displayMetrics
            // Width is 58.4% of the shorter screen side: on 1080 by 2400 that is 630 px. With the
            // anchor at x 900 and 150 px wide, x = 900 + 150 - 630 = 420, so both right edges line
            // up and the tops match.
            val dialogWidth = (minOf(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.584f).toInt()
            val x = (location[0] + anchorWidth - dialogWidth).toFloat()
            val y: Float = location[1].toFloat()
            center.translationX = x
            center.translationY = y
        }

        bgBinding.setOnClickListener(ClickDispatcher(9, hideConfirmPopup))
        // Giving the content its own listener makes it clickable, so taps on it do not fall
        // through to the backdrop's listener.
        center.setOnClickListener(SettingClickListener(5))
        (binding.tvHide as TextCustom).setOnClickListener(ActionClickListener(hideConfirmPopup, 1, gListener))
    }

    fun showAlbumMenu(previewAlbum: PreviewAlbum, view: View) {
        val holdPopup = activity.popupAlbum
        holdPopup.showing = true
        val album = previewAlbum.album

        val cvMain = holdPopup.content
        val binding = holdPopup.binding

        val isSmartAlbum = album.isSmart
        val background = binding.root as ConstraintLayout
        val llDeleteAlbum = binding.llDeleteAlbum as ViewItemFilter
        val llFavorite = binding.llFavorite as ViewItemFilter
        val llEditAlbum = binding.llEditAlbum as ViewItemFilter
        val llTogglePin = binding.llTogglePin as ViewItemFilter

        cvMain.apply {
            if (this.indexOfChild(background) == -1) {
                this.addView(background, -1, -1)
            }
            this.setShown(true)
        }
        background.setOnClickListener(ClickDispatcher(6, holdPopup))

        // Smart albums show the pin toggle, with icon and text chosen by the favorite flag, and
        // hide the edit and favorite rows; other albums show the reverse, so every call resets
        // these rows for the album passed in.
        if (isSmartAlbum) {
            llTogglePin.showView()
            llEditAlbum.hideView()
            llFavorite.hideView()
            llDeleteAlbum.setText(R.string.delete_memory)
            if (album.favorite) {
                llTogglePin.setIcon(R.drawable.ic_hear_remove)
                llTogglePin.setText(R.string.remove_favorite_memories)
            } else {
                llTogglePin.setIcon(R.drawable.ic_hear_stroke)
                llTogglePin.setText(R.string.add_favorite_memories)
            }
        } else {
            llTogglePin.hideView()
            llEditAlbum.showView()
            llFavorite.showView()
            llDeleteAlbum.setText(R.string.delete_album)
        }

        (binding.llAddPhoto as ViewItemFilter).setOnClickListener(PopupActionClick(holdPopup, previewAlbum, 0))
        // With the add-photo row above, the codes are 0 add photo, 1 edit, 2 favorite, 3 pin
        // toggle and 4 delete, all bound to the same popup and album; hidden rows still get
        // listeners.
        llEditAlbum.setOnClickListener(PopupActionClick(holdPopup, previewAlbum, 1))
        llFavorite.setOnClickListener(PopupActionClick(holdPopup, previewAlbum, 2))
        llTogglePin.setOnClickListener(PopupActionClick(holdPopup, previewAlbum, 3))
        llDeleteAlbum.setOnClickListener(PopupActionClick(holdPopup, previewAlbum, 4))
    }

    fun sharePhotos(list: List<Medium>) {
        // Only file paths are passed on, together with the activity's lifecycle scope.
        val listUri = list.map { item -> item.path }
        ActivityHelper.shareFiles(activity, listUri, activity.lifecycleScope)
    }

    override fun onMenuAction(action: Int, title: String) {
        // Codes 0, 7, 8, 11, 17 and 18 match the categories FilterMediaJob handles; 1 and 2 open
        // ActivityListDel with an extra that is true only for 1; 3 to 6, 9 and 12 to 16 launch
        // ShowMediaListJob through two constructor argument orders; 10 opens the map; any other
        // code does nothing.
        when (action) {
            0, 7, 8, 11, 17, 18 -> {
                activity.lifecycleScope.launch(block = ShowCategoryJob(action, activity, title))
            }

            1, 2 -> {
                val intent = Intent(activity, ActivityListDel::class.java)
                intent.putExtra("data_intent", action == 1)
                activity.startActivitySafely(intent)
            }

            3, 4, 5, 6, 9 -> {
                activity.lifecycleScope.launch(
                    block = ShowMediaListJob(activity, title, action),
                )
            }

            10 -> openMap()
            in 12..16 -> {
                activity.lifecycleScope.launch(
                    block = ShowMediaListJob(action, activity, title),
                )
            }
        }
    }

    fun openAlbum(album: Album) {
        val intent = Intent(activity, ActivityShowAlbum::class.java)
        // The album id travels in the "data_intent" extra, and openAlbumResultLauncher starts the
        // activity so a result can come back.
        intent.putExtra("data_intent", album.albumId)
        activity.launchIntentSafely(activity.openAlbumResultLauncher, intent)
    }

    fun openMap() {
        val sharedPref = activity.imageLoader.prefs
        // The preference defaults to false, so ActivityMapOsm opens unless show_google_map is set
        // to true.
        val isShowGoogleMap = sharedPref.getBoolean("show_google_map", false)
        if (isShowGoogleMap) activity.startActivitySafely(Intent(activity, ActivityMap::class.java)) else activity.startActivitySafely(Intent(activity, ActivityMapOsm::class.java))
    }

    fun updateSelectionUi(arrPhoto: Set<Medium>) {
        // The count text comes from getSelectionTitle, and the share and delete icons get
        // setSemantic true only when at least one item is selected.
        val binding = activity.binding
        (binding.selectedCount as TextCustom).text = activity.getSelectionTitle(arrPhoto.size)
        (binding.imShare as ImageView).setSemantic(arrPhoto.isNotEmpty())
        (binding.imDelete as ImageView).setSemantic(arrPhoto.isNotEmpty())
    }
}
