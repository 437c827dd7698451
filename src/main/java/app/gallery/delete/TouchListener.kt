package app.gallery.delete

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.ui.AllPhotoView

/** kind 2: the timeline's touches also go to its pinch detector; the list still scrolls. */
class TouchListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        (target as AllPhotoView).scaleDetector.onTouchEvent(event)
        return false
    }
}
