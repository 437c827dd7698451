/*
 * Runs the options of the collections' more popup. Types 0 and 1 close the popup, show or hide
 * every collection, save the list and refresh the counts; type 2 collapses every item and turns on
 * edit mode. Types 3, 4 and any other value keep the popup open, highlight the tapped view and set
 * the binding's mode to 1, 2 or 3.
 */
package popup

import android.view.View
import app.ui.CollectionsView

class CollectionMoreClickListener(
    val owner: MoreCollectionPopup,
    val type: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // The visibility change is saved before the counts are refreshed.
            0 -> {
                owner.dismiss(null)
                val layout = owner.binding.collectionsView as CollectionsView
                layout.collections.forEach {
                    it.setIsShow(true)
                }
                layout.saveCollections()
                layout.updateCollectionCounts()
            }
            1 -> {
                owner.dismiss(null)
                val layout = owner.binding.collectionsView as CollectionsView
                layout.collections.forEach {
                    it.setIsShow(false)
                }
                layout.saveCollections()
                layout.updateCollectionCounts()
            }
            2 -> {
                owner.dismiss(null)
                val layout = owner.binding.collectionsView as CollectionsView
                layout.collectionItems.forEach {
                    it.setExpanded(false)
                }
                layout.setEditMode(true)
            }
            3 -> {
                // v!! throws if onClick is called with a null view.
                owner.select(v!!)
                owner.binding.setMode(1)
            }
            4 -> {
                owner.select(v!!)
                owner.binding.setMode(2)
            }
            else -> {
                owner.select(v!!)
                owner.binding.setMode(3)
            }
        }
    }
}
