/*
 * Hands scrolling between the sheet's two lists in either direction. The list losing control gets
 * prepareScroll and nested scrolling turned off. The list gaining control gets prepareFocus,
 * nested scrolling, focus and a FocusRunnable posted to its message queue, so that runnable runs
 * only after this one returns.
 */
package app.album3

import androidx.recyclerview.widget.RecyclerView
import ui.FocusRunnable
import app.media.ViewUtils

class ScrollFocusRunnable(private val mode: Int, private val host: AddPhotoAlbumBottomSheet) : Runnable {

    // Mode 0 hands scrolling and focus to the preview list, any other mode to the photo list.
    override fun run() {
        when (mode) {
            0 -> {
                val scrollView = host.binding.rvPreview as RecyclerView
                val inputView = host.binding.rvPhoto as RecyclerView
                ViewUtils.prepareScroll(inputView)
                ViewUtils.prepareFocus(scrollView)
                inputView.setNestedScrollingEnabled(false)
                scrollView.setNestedScrollingEnabled(true)
                scrollView.requestFocus()
                scrollView.post(FocusRunnable(9, scrollView))
            }
            else -> {
                val binding = host.binding
                val photoView = binding.rvPhoto as RecyclerView
                // Both branches pass this same mode 9 to FocusRunnable.
                val focusMode = 9
                val previewView = binding.rvPreview as RecyclerView
                ViewUtils.prepareScroll(previewView)
                ViewUtils.prepareFocus(photoView)
                previewView.setNestedScrollingEnabled(false)
                photoView.setNestedScrollingEnabled(true)
                photoView.requestFocus()
                photoView.post(FocusRunnable(focusMode, photoView))
            }
        }
    }
}
