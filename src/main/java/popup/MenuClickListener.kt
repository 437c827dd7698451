/*
 * Runs the actions of the long-press menu on a single photo, each for the Medium given at
 * construction. Most branches call the owner's listener, cast to MediaActionHandler, with a
 * selection holding only that item, and then close the popup. Types 5 and the fallback instead
 * hand a SelectionInvoker to dismiss, and types 8 and 9 copy or print the file themselves.
 */
package popup

import android.view.View
import actions.MediaActionHandler
import app.media.model.Medium
import app.tasks.SelectionHelper
import app.media.ContextUtils
import android.media.MediaScannerConnection
import actions.MediaScanCompletedListener
import androidx.lifecycle.lifecycleScope
import app.async.ActionCoroutine
import app.media.task.PrintImageHandler
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import w5.n_2

class MenuClickListener(
    owner: PhotoLongClickPopup, item: Medium, type: Int
): View.OnClickListener {
    val owner: PhotoLongClickPopup
    val item: Medium
    val type: Int

    /**
     * Copies the constructor arguments into read-only fields.
     */
    init {
        this.owner = owner
        this.item = item
        this.type = type
    }

    /**
     * Builds a listener of type 4, the downscaled-image action.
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
                // Types 1 and 2 both call toggleHidden, so both branches behave the same.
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
                // Uses the tapped view's context, not the popup's.
                ContextUtils.loadDownscaledImage(v.context, this.item.path)
                owner.dismiss(null)
            }
            5 -> {
                // Passes a SelectionInvoker to dismiss instead of calling the listener here.
                owner.dismiss(SelectionInvoker(owner, item, 1))
            }
            6 -> {
                val listener = owner.listener
                if (listener != null) {
                    (listener as MediaActionHandler).sharePhotos(SelectionHelper.selectionOf(item))
                }
                owner.dismiss(null)
            }
            8 -> {
                // Duplicate: the copy beside the original, as the viewer's more menu makes it (ActionCoroutine 0);
                // once scanned, the main screen syncs with the media store (MediaScanCompletedListener).
                val listener = owner.listener
                if (listener != null) {
                    // A non-MediaActionHandler listener makes this cast throw.
                    val activity = (listener as MediaActionHandler).activity
                    activity.lifecycleScope.launch {
                        // The copy is made on Dispatchers.IO; if it returns null, no media scan is
                        // started.
                        val copy = withContext(Dispatchers.IO) { ActionCoroutine(null, item, null, 0).invoke() }
                        if (copy != null) MediaScannerConnection.scanFile(activity, arrayOf(copy.absolutePath), null, MediaScanCompletedListener(activity))
                    }
                }
                owner.dismiss(null)
            }
            9 -> {
                // Print, as the viewer's more menu prints: the picture as a bitmap to PrintManager (PrintImageHandler).
                val context = owner.content.context
                // The context is read before dismiss, and the bitmap load starts after the popup
                // closes.
                owner.dismiss(null)
                // submit() loads the bitmap away from the caller, and PrintImageHandler is called
                // back when the load finishes.
                Glide.with(context).asBitmap().load(item.path).listener(PrintImageHandler(context, n_2(context), item.path)).submit()
            }
            else -> {
                // Type 7 and any unknown type land here, with SelectionInvoker type 0.
                owner.dismiss(SelectionInvoker(owner, item, 0))
            }
        }
    }
}
