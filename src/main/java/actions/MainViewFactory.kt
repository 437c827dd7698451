/*
 * Builds a new view or popup for MainActivity on each call, picked by the selector: 0 gives an
 * AllPhotoView, 1 a delete-confirm popup, 2 a hide-confirm popup, 3 a photo long-press popup, and
 * anything else an album long-press popup. Every popup is attached to the same RelativeLayout from
 * the activity binding; they differ in the view passed second and in which listener they get.
 */
package actions

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.norteto.gallery.photo.activity.MainActivity
import app.async.BoundaryAdapter
import popup.DeleteConfirmPopup
import popup.HideConfirmPopup
import popup.PhotoLongClickPopup
import popup.AlbumLongClickPopup
import app.ui.AllPhotoView

class MainViewFactory(
    private val activity: MainActivity,
    private val selector: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val contentView = AllPhotoView(activity)
                // The content view reports to the activity's tabListener, the same listener the
                // photo long-press popup receives.
                contentView.setGalleryViewResult(activity.tabListener)
                return contentView
            }

            1 -> {
                return DeleteConfirmPopup(
                    activity.binding.f as RelativeLayout,
                    activity.binding.c as ImageView,
                )
            }

            2 -> {
                // Unlike the delete popup, this one receives the gallery view's more layout as its
                // second view.
                return HideConfirmPopup(
                    activity.binding.f as RelativeLayout,
                    activity.galleryView.getLlMore(),
                )
            }

            3 -> {
                return PhotoLongClickPopup(
                    activity.binding.f as RelativeLayout,
                    activity.binding.a as View,
                ).also { contentView ->
                    contentView.listener = activity.tabListener
                }
            }

            else -> {
                // Album popups report to a new BoundaryAdapter wrapping the activity instead of to
                // tabListener.
                return AlbumLongClickPopup(
                    activity.binding.f as RelativeLayout,
                    activity.binding.a as View,
                ).also { contentView ->
                    contentView.listener = BoundaryAdapter(activity)
                }
            }
        }
    }
}
