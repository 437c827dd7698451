/*
 * Runs the actions of the album screen's more menu, with the constructor's type picking the
 * action: 0 opens the album editor, 1 shares the album's files, 2 asks to delete the album, 3
 * opens the add-photos sheet, and any other value opens a map of the album's media. Each branch
 * first sends a back press through the activity's dispatcher and then reads the album's data from
 * ActivityShowAlbum.albumData. The sheets and dialogs are shown on the activity's support fragment
 * manager, and the map screen is started through ContextUtils.startActivitySafely.
 */
package popup

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import actions.ActionCallback
import com.norteto.gallery.photo.activity.map.ActivityMap
import com.norteto.gallery.photo.activity.map.ActivityMapOsm
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import app.dispatch2.MultiRoleDelegate
import app.album3.AddPhotoAlbumBottomSheet
import app.album3.DeleteAlbumDialog
import app.album3.EditAlbumFragment
import app.gallery.delete.AlbumActionHandler
import app.media.ActivityHelper
import app.media.ContextUtils
import app.media.SharedData

/**
 * Every branch casts the owner's listener delegate to ActivityShowAlbum, which throws for any
 * other activity.
 */
class AlbumMenuClickListener(
    val owner: AlbumMorePopup, val type: Int
): View.OnClickListener {

    /**
     * The tapped view is not used; only the type fixed at construction decides what happens.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = owner.listener.delegate as ActivityShowAlbum
                activity.onBackPressedDispatcher.onBackPressed()
                // If albumData or its album is null, the album id falls back to 0L, so the editor
                // is handed 0 under "album_id".
                val idAlbum = activity.albumData?.album?.albumId ?: 0L
                val editAlbumFragment = EditAlbumFragment().apply {
                    arguments = Bundle().apply {
                        putLong("album_id", idAlbum)
                    }
                }

                editAlbumFragment.show(activity.supportFragmentManager, "AddPhotoBottomSheet")
                // The callback is assigned after show(), which only schedules the fragment
                // transaction, so the field is set on the fragment object before the transaction
                // runs.
                editAlbumFragment.pickCallback = AlbumActionHandler(activity, 1)
            }
            1 -> {
                val activity = owner.listener.delegate as ActivityShowAlbum
                activity.onBackPressedDispatcher.onBackPressed()
                // albumData!! throws if the album's data has not loaded yet; every media item's
                // path is shared on the activity's lifecycle scope.
                ActivityHelper.shareFiles(
                    activity,
                    activity.albumData!!.media.map { it.path },
                    activity.lifecycleScope
                )
            }
            2 -> {
                val activity = owner.listener.delegate as ActivityShowAlbum
                activity.onBackPressedDispatcher.onBackPressed()
                val confirm = DeleteAlbumDialog().apply {
                    confirmListener = MultiRoleDelegate(18, activity)
                }

                confirm.show(activity.supportFragmentManager, "DialogConfirmDelete")
            }
            3 -> {
                val activity = owner.listener.delegate as ActivityShowAlbum
                activity.onBackPressedDispatcher.onBackPressed()

                val addPhotoBottomSheet = AddPhotoAlbumBottomSheet().apply {
                    arguments = Bundle().apply {
                        // The media store ids of every item in the album go in as a long array
                        // under "id_image"; an album with no media gives an empty array.
                        putLongArray("id_image", activity.albumData!!.media.map { it.mediaStoreId }.toLongArray())
                    }

                    onConfirm = ActionCallback(7, activity)
                }

                addPhotoBottomSheet.show(activity.supportFragmentManager, "AddPhotoAlbumBottomSheet")
            }
            else -> {
                val activity = owner.listener.delegate as ActivityShowAlbum
                activity.onBackPressedDispatcher.onBackPressed()

                // The album's media store ids are put in SharedData before the map starts; if
                // albumData is null, null is stored.
                SharedData.mediaIds = activity.albumData?.media?.map { it.mediaStoreId }
                // The "show_google_map" preference defaults to false, so ActivityMapOsm opens
                // unless that flag has been set to true.
                if ((ContextUtils.getImageLoader(activity).prefs as SharedPreferences).getBoolean("show_google_map", false)) {
                    ContextUtils.startActivitySafely(activity, Intent(activity, ActivityMap::class.java))
                } else {
                    ContextUtils.startActivitySafely(activity, Intent(activity, ActivityMapOsm::class.java))
                }
            }
        }
    }
}
