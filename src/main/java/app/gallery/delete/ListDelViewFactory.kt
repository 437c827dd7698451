/*
 * Creates, by type, what the delete list screen needs. Type 0 gives an empty GalleryDeleteAdapter
 * whose item callback is a ListDelSelectionHandler of type 1, so taps reach the toggle-or-popup
 * logic. Type 1 gives the multi-delete popup, and any other value the single-delete popup, both on
 * the screen's rlDialog and imDelete views.
 */
package app.gallery.delete

import app.gallery.GalleryDeleteAdapter
import com.norteto.gallery.photo.activity.show.ActivityListDel
import popup.DeleteMorePopup
import popup.DeleteSinglePopup

class ListDelViewFactory(
    val activity: ActivityListDel,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                GalleryDeleteAdapter(
                    ArrayList(),
                    activity.selectMode,
                    ListDelSelectionHandler(activity, 1)
                )
            }

            1 -> {
                val binding = activity.binding
                DeleteMorePopup(binding.rlDialog, binding.imDelete)
            }

            else -> {
                val binding = activity.binding
                DeleteSinglePopup(binding.rlDialog, binding.imDelete)
            }
        }
    }
}
