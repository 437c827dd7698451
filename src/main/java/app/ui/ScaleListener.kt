/*
 * Turns pinch gestures into a column step on the timeline and applies it through
 * AllPhotoView.changeColumnCount when the gesture ends.
 */
package app.ui

import android.view.ScaleGestureDetector

class ScaleListener(val timeline: AllPhotoView) : ScaleGestureDetector.OnScaleGestureListener {
    override fun onScale(gestureDetector: ScaleGestureDetector): Boolean {
        when {
            // Spreading past 1.05 sets -2 and pinching below 0.95 sets 2; factors in between keep
            // the last step.
            gestureDetector.scaleFactor > 1.05f -> timeline.columnStep = -2
            gestureDetector.scaleFactor < 0.95f -> timeline.columnStep = 2
        }
        return true
    }

    override fun onScaleBegin(gestureDetector: ScaleGestureDetector): Boolean = true

    override fun onScaleEnd(gestureDetector: ScaleGestureDetector) {
        AllPhotoView.changeColumnCount(timeline)
    }

}
