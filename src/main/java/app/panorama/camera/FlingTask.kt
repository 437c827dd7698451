/*
 * Serves as a gesture callback with two roles chosen by mode. Mode 0 moves the owner's
 * currentPoint one flingStep toward targetPoint along the straight line joining them. Any other
 * mode passes the owner's points into the render transform and requests a redraw.
 */
package app.panorama.camera

import events.EventCallback
import kotlin.math.abs

class FlingTask(val owner: PanoramaGestureListener, val mode: Int) : EventCallback {
    override fun onEvent(objArr: Array<Any?>) {

        when(mode) {
            0 -> {
                owner.apply {
                    if (isPaused() || isTouching) {
                        return
                    }
                    // A zero x difference ends the fling here, before the slope divides by it,
                    // even when the y values still differ.
                    val f = currentPoint!!.x - targetPoint!!.x
                    if (f == 0f) {
                        stopFling()
                        return
                    }
                    // slope and intercept of the line through the current and target points
                    val k2 = (currentPoint!!.y - targetPoint!!.y) / f
                    val b2 = (targetPoint!!.y * currentPoint!!.x - currentPoint!!.y * targetPoint!!.x) / f
                    val f2: Float
                    val f3: Float
                    // The step is taken along the axis with the larger gap; e.g. current (0,0),
                    // target (10,2), flingStep 1 gives k2 0.2, b2 0 and the new point (1, 0.2).
                    if (!(abs(f) >= abs(currentPoint!!.y - targetPoint!!.y))) {
                        val f4 = if (currentPoint!!.y > targetPoint!!.y) -flingStep else flingStep
                        f2 = currentPoint!!.y + f4
                        val f5 = (f2 - b2) / k2
                        // A step that would pass the target ends the fling instead of landing on
                        // it.
                        if (f4 > 0f && f2 > targetPoint!!.y || f4 <= 0f && f2 < targetPoint!!.y) {
                            stopFling()
                            return
                        } else {
                            f3 = f5
                        }
                    } else {
                        val f6 = if (currentPoint!!.x > targetPoint!!.x) -flingStep else flingStep
                        val f7 = currentPoint!!.x + f6
                        f3 = f7
                        f2 = k2 * f7 + b2
                        if (f6 > 0f && f7 > targetPoint!!.x || f6 <= 0f && f7 < targetPoint!!.x) {
                            stopFling()
                            return
                        }
                    }
                    currentPoint!!.x = f3
                    currentPoint!!.y = f2
                    return
                }
            }
            else -> {
                owner.apply {
                    // Nothing is drawn until the owner is active and its renderer is ready.
                    if (!isActive || !renderer!!.isReady) {
                        return
                    }

                    val uniformsArgs = uniformsArgs
                    if (uniformsArgs != null) {
                        // While locked the transform keeps its last state, but a render is still
                        // requested.
                        if (!isLocked) {
                            uniformsArgs.transform.update(this, targetPoint, currentPoint)
                        }
                        surfaceView!!.requestRender()
                    }
                }

            }
        }
    }
}
