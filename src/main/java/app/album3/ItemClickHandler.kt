/*
 * Reacts to a tapped photo for two dialogs, chosen by mode. Mode 0 casts owner to
 * MultiPickFragment and any other mode casts it to AlbumDialogFragment, so passing the wrong kind
 * of owner fails at the cast.
 */
package app.album3

import app.media.model.Medium

class ItemClickHandler(
    private val mode: Int,
    private val owner: SoftInputDialogFragment
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (mode) {
            0 -> {
                val fragment = owner as MultiPickFragment
                val photo = item as Medium
                val id: Long = photo.mediaStoreId

                // In single-pick mode, the photo's effective path goes to onPick and the input is
                // hidden. In multi-pick mode, its MediaStore id is toggled in selectedIds and only
                // that photo's row is redrawn.
                if (!fragment.multiPick) {
                    val callback = fragment.onPick
                    if (callback != null) {
                        callback(photo.effectivePath())
                    }
                    fragment.hideInput()
                } else {
                    val ids = fragment.selectedIds
                    if (ids.contains(id)) {
                        ids.remove(id)
                    } else {
                        ids.add(id)
                    }
                    val recyclerAdapter = fragment.adapter
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyItemChanged(fragment.items.indexOf(photo))
                    }
                }
            }
            else -> {
                val fragment = owner as AlbumDialogFragment
                val photo = item as Medium
                fragment.hideInput()
                val listener = fragment.listener
                if (listener != null) {
                    listener.invoke(photo)
                }
            }
        }
    }
}
