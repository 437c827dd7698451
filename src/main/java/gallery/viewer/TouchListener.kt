package gallery.viewer

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.media3.ui.PlayerView
import com.otaliastudios.zoom.ZoomEngine

/**
 * Touch listener of a viewer page's zoom container: the page's gesture detector sees every event
 * (taps and double taps), the drag start and distance are kept on the page, and the event then
 * goes on to the container, which pans and zooms with [engine].
 */
class TouchListener(
    val page: MediumFragment,
    val engine: ZoomEngine,
    val container: View,
    val playerView: PlayerView?,
    val playButton: ImageView?,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        page.gestureDetector?.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                page.dragStartX = event.rawX
                page.dragStartY = event.rawY
                page.swipeDistance = 0f
            }
            MotionEvent.ACTION_MOVE -> page.swipeDistance = event.rawY - page.dragStartY
        }
        return false
    }
}
