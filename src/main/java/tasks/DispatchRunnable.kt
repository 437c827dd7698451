package tasks

import androidx.recyclerview.widget.RecyclerView
import app.ui.AllPhotoView

/** kind 20: after AllPhotoView.scrollToTop has jumped near the top, glides the rest of the way. */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {
    override fun run() {
        ((target as AllPhotoView).views.f as RecyclerView).smoothScrollToPosition(0)
    }
}
