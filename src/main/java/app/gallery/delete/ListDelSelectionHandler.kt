/*
 * Handles two kinds of callback from the delete list screen. Type 0 requests media permissions for
 * the scene codes and resumes through Continuation2 with the boolean argument. Any other type
 * treats the argument as a tapped medium: when not allSelected it opens the single-delete popup
 * for that item. Otherwise it toggles the item in the selected set, redraws its row and updates
 * the count in the title.
 */
package app.gallery.delete

import app.media.ContextUtils
import app.media.model.MediumDeletion
import app.media2.SceneLabels
import com.norteto.gallery.photo.activity.show.ActivityListDel

class ListDelSelectionHandler(
    val activity: ActivityListDel,
    val type: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                // p1 must be a Boolean in this branch, or the cast throws.
                activity.requestMediaPermissions(
                    SceneLabels.sceneCodes as Collection<Number>,
                    Continuation2(
                        activity,
                        p1 as Boolean
                    )
                )
            }

            else -> {
                val medium = p1 as MediumDeletion
                val adapter = activity.adapter
                if (!adapter.allSelected) {
                    val popup = activity.deleteSinglePopup.value
                    popup.show(activity, adapter.items, medium.mediaStoreId)
                } else {
                    val selectedPhotos = adapter.selectedItems
                    val contains = selectedPhotos.contains(medium)
                    if (contains) {
                        selectedPhotos.remove(medium)
                    } else {
                        selectedPhotos.add(medium)
                    }
                    // indexOf gives -1 when the medium is no longer in the item list, and then no
                    // row is redrawn.
                    val pos = adapter.items.indexOf(medium)
                    if (pos != -1) {
                        adapter.refreshItem(pos)
                    }
                    val size = selectedPhotos.size
                    val binding = activity.binding
                    val selectionTitle = binding.selectionTitle
                    // The count is taken after the toggle, e.g. three selected plus a tap on an
                    // unselected item shows four.
                    selectionTitle.text = ContextUtils.getSelectionTitle(activity, size)
                }
            }
        }
        // Unit is returned to meet the (Any?) -> Any signature.
        return Unit
    }
}
