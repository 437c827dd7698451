/*
 * Routes detector callbacks to one of several targets chosen by kind: 0 is a MediumFragment, 1 a
 * GestureState, 2 a PLActivity and 3 a PanoramaGestureListener. The target is cast on each event,
 * so a kind that does not match its target throws ClassCastException. For kind 1, onDown resets
 * the state to 1, onScroll then locks it to 2 or 3, and onFling acts only on 3. Any other pairing
 * falls back to the default listener.
 */
package gallery.viewer

import android.view.GestureDetector
import android.view.MotionEvent
import app.gallery.delete.ShowActivityResultCallback
import app.panorama.camera.PanoramaGestureListener
import com.norteto.gallery.photo.R
import com.panoramagl.PLActivity

class MultiGestureListener(
    val kind: Int,
    val target: Any,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = when (kind) {
        // The callback's onSingleTap runs if it is present, and let always runs on the result, so
        // the superclass value is returned either way.
        0 -> (target as MediumFragment).galleryCallback?.onSingleTap().let { super.onSingleTapConfirmed(e) }
        // Panorama targets only get their type checked; the tap is not consumed
        2 -> {
            target as PLActivity
            false
        }
        3 -> {
            target as PanoramaGestureListener
            false
        }
        else -> super.onSingleTapConfirmed(e)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean = when (kind) {
        // Without a down event there is no distance to measure, so the fling is not consumed.
        1 -> if (e1 == null) false else {
            val gesture      = target as GestureState
            val scrollDelta  = e2.rawY - e1.rawY
            val isVertical   = gesture.state == 3

            // Only vertical-locked gestures that travel more than 20 px are consumed, so a 15 px
            // vertical fling returns false.
            if (!isVertical || kotlin.math.abs(scrollDelta) <= 20f) false
            else {
                // A positive rawY delta is a downward fling, and it toggles the controls only when
                // the layout rests at R.id.end. An upward fling is still consumed, but nothing
                // happens.
                if (scrollDelta > 0f) {
                    val adapter = (gesture.callback as ShowActivityResultCallback).activity
                    val root    = adapter.binding.motionLayout
                    if (root.currentState == R.id.end) adapter.toggleControls()
                }
                true
            }
        }
        else -> super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean = when (kind) {
        1 -> if (e1 == null) super.onScroll(e1, e2, distanceX, distanceY) else {
            val gesture   = target as GestureState
            val startX    = e2.rawX - e1.rawX
            val startY    = e2.rawY - e1.rawY
            // The gesture counts as a drag once it moves more than 11 px on either axis.
            val dragging  = kotlin.math.abs(startX) > 11f || kotlin.math.abs(startY) > 11f

            when (gesture.state) {
                // The axis is chosen only from state 1, so it stays fixed for the rest of the
                // gesture. For example, dx 5 and dy 14 give 3, while dx 14 and dy 14 give 2
                // because ties go horizontal.
                1 -> if (dragging) { gesture.state = if (kotlin.math.abs(startY) > kotlin.math.abs(startX)) 3 else 2 }
            }
            super.onScroll(e1, e2, distanceX, distanceY)
        }
        else -> super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onDown(e: MotionEvent): Boolean = when (kind) {
        // Returning true keeps the detector sending the rest of the gesture to this listener.
        1 -> { (target as GestureState).state = 1; true }
        else -> super.onDown(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean = when (kind) {
        0 -> {
            (target as MediumFragment).zoomView?.let { zoom ->
                when {
                    // At 2.75 or above, or below 1.0, the zoom returns to the base (fit) zoom;
                    // otherwise it doubles, e.g. 1.5 gives 3.0.
                    zoom.zoom >= 2.75f -> zoom.zoomTo(1.0f, true)
                    zoom.zoom  <  1.0f -> zoom.zoomTo(1.0f, true)
                    else                         -> zoom.zoomTo(zoom.zoom * 2f, true)
                }
            }
            // After zooming, the superclass result is returned, so the tap is not marked as
            // consumed.
            super.onDoubleTap(e)
        }
        2 -> {
            (target as PLActivity).onDoubleTap(e)
            // Panorama double taps are forwarded to the target and reported as handled.
            true
        }
        3 -> {
            (target as PanoramaGestureListener).onDoubleTap(e)
            true
        }
        else -> super.onDoubleTap(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = when (kind) {
        2 -> {
            target as PLActivity
            false
        }
        3 -> {
            target as PanoramaGestureListener
            false
        }
        else -> super.onDoubleTapEvent(e)
    }
}
