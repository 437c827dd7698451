package popup

import android.view.View
import actions.MediaActionHandler
import app.media.model.Medium
import app.tasks.SelectionHelper
import app.media.ContextUtils

/**
 * One class serves every entry of the long-press menu, and type selects the action.
 */
class MenuClickListener(
    owner: PhotoLongClickPopup, item: Medium, type: Int
): View.OnClickListener {
    val owner: PhotoLongClickPopup
    val item: Medium
    val type: Int

    init {
        this.owner = owner
        this.item = item
        this.type = type
    }

    /**
     * Defaults type to 4, the downscaled-image action.
     */
    constructor(item: Medium, owner: PhotoLongClickPopup) : this(owner, item, 4)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ContextUtils.copyFileToClipboard(owner.content.context, item.path)
                owner.dismiss(null)
            }
            // The favorite, add-to-album and share actions act on a one-item selection built
            // from item. With no listener set, only the popup closes.
            1 -> {
                val listener = owner.listener
                if (listener != null) {
                    (listener as MediaActionHandler).toggleHidden(SelectionHelper.selectionOf(item))
                }
                owner.dismiss(null)
            }
            2 -> {
                val listener = owner.listener
                if (listener != null) {
                    (listener as MediaActionHandler).toggleHidden(SelectionHelper.selectionOf(item))
                }
                owner.dismiss(null)
            }
            3 -> {
                val listener = owner.listener
                if (listener != null) {
                    (listener as MediaActionHandler).showAddToAlbumSheet(SelectionHelper.selectionOf(item))
                }
                owner.dismiss(null)
            }
            4 -> {
                ContextUtils.loadDownscaledImage(v.context, this.item.path)
                owner.dismiss(null)
            }
            5 -> {
                // Types 5 and unknown don't act here. They pass a follow-up ClickListener, with
                // type 1 or 0, to dismiss.
                owner.dismiss(SelectionInvoker(owner, item, 1))
            }
            6 -> {
                val listener = owner.listener
                if (listener != null) {
                    (listener as MediaActionHandler).sharePhotos(SelectionHelper.selectionOf(item))
                }
                owner.dismiss(null)
            }
            else -> {
                owner.dismiss(SelectionInvoker(owner, item, 0))
            }
        }
    }
}
