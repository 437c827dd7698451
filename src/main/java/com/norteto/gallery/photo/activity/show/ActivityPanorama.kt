/*
 * Runs a full-screen panorama viewer. onCreate builds a PanoramaGestureListener, gives it its
 * gesture detector and containers, and starts a coroutine with the "data_intent" extra; without
 * that extra it closes the screen. onResume, onPause and onDestroy register and unregister that
 * listener with the SensorManager and start, stop or free its rendering. onTouchEvent turns
 * touches into a startPoint/endPoint pair on the listener and can start a timed fling. Every
 * callback reads plManager, so onCreate must have assigned it first.
 */
package com.norteto.gallery.photo.activity.show

import android.hardware.SensorManager
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import geometry2.MutableVector3
import gallery.viewer.MultiGestureListener
import java.util.Date
import kotlinx.coroutines.launch
import layouts.ActivityPanoramaBinding
import logging.Logger
import app.tasks.MathUtils
import app.panorama.camera.FlingTask
import panorama.GlResource
import app.panorama.camera.PanoramaGestureListener
import app.async.GalleryCoroutine
import timers.CancellableTask

class ActivityPanorama : BaseActivity() {

    lateinit var binding: ActivityPanoramaBinding
    /**
     * Assigned at the end of onCreate's setup. onResume, onPause, onDestroy and onTouchEvent read
     * it with no check.
     */
    lateinit var plManager: PanoramaGestureListener

    public override fun onCreate(bundle: Bundle?) {
        // The value 1 is portrait. It is set before super.onCreate.
        requestedOrientation = 1
        super.onCreate(bundle)
        // The view is inflated with no parent and attachToRoot false. A null result is turned into
        // an exception that names "rootView".
        val view = layoutInflater.inflate(R.layout.activity_panorama, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as RelativeLayout
        binding = ActivityPanoramaBinding(16, layout)
        setContentView(layout)
        val manager = PanoramaGestureListener(this)
        manager.container = binding.rootView as RelativeLayout
        // If any setup step throws, the error is only logged and the steps after it are skipped.
        // The flags below are still set.
        try {
            manager.gestureDetector = GestureDetector(this, MultiGestureListener(3, manager))
            manager.vector = MutableVector3()
            manager.sceneResources = ArrayList(10)
            manager.extraResources = ArrayList(10)
            manager.location = IntArray(2)
            manager.initialize()
        } catch (e: Throwable) {
            Logger.forest.logError()
        }
        // With keepStartPoint false, each move takes the previous endPoint as its new startPoint.
        // swipeEnabled and inertiaEnabled open the fling path in onTouchEvent.
        manager.initialized = true
        manager.keepStartPoint = false
        manager.swipeEnabled = true
        manager.inertiaEnabled = true
        plManager = manager
        val stringExtra = intent.getStringExtra("data_intent")
        // A missing or empty extra reaches finish(). A non-empty extra returns early, so the
        // screen stays open.
        if (stringExtra != null && stringExtra.length != 0) {
            // The work is tied to lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch(block = GalleryCoroutine(this, stringExtra, null, 20))
            return
        }
        finish()
    }

    // Sensor types: 1 accelerometer, 2 magnetic field, 3 orientation, 4 gyroscope
    public override fun onDestroy() {
        // Sensors are turned off first, then the render loop and renderer, then every GL resource.
        val manager = plManager
        val sensorManager: SensorManager = manager.sensorManager
        // A mode-specific sensor is registered only while sensor rotation is on. Mode 2 uses the
        // gyroscope and mode 3 the magnetic field sensor. Mode 3 also drops its cached readings.
        // The flag is cleared and the mode goes back to 1.
        if (manager.sensorRotationEnabled) {
            manager.sensorRotationEnabled = false
            val mode = manager.sensorMode
            if (mode == 2) {
                sensorManager.unregisterListener(
                    manager,
                    sensorManager.getDefaultSensor(4)
                )
            } else if (mode == 3) {
                sensorManager.unregisterListener(
                    manager,
                    sensorManager.getDefaultSensor(2)
                )
                manager.magneticValues = null
                manager.gravityValues = null
                manager.rotationValues = null
            }
            manager.sensorMode = 1
        }
        // The orientation and accelerometer listeners are removed whatever the rotation state.
        sensorManager.unregisterListener(manager, sensorManager.getDefaultSensor(3))
        sensorManager.unregisterListener(manager, sensorManager.getDefaultSensor(1))
        manager.stopUpdates()
        // The render loop must exist here, because the !! throws if it is null.
        manager.renderLoop!!.release()
        manager.renderer?.stop()
        // One list holds the renderer, camera, overlay and both resource lists, so a single loop
        // frees them all. Null entries are skipped by the safe call.
        val mutableList = ArrayList<GlResource?>()
        mutableList.add(manager.renderer)
        mutableList.add(manager.camera)
        mutableList.add(manager.overlay)
        mutableList.add(null)
        mutableList.addAll(manager.sceneResources!!)
        mutableList.addAll(manager.extraResources!!)
        for (glResource in mutableList) {
            glResource?.release()
        }
        mutableList.clear()
        super.onDestroy()
    }

    /**
     * onPause removes the same listeners as onDestroy but leaves sensorRotationEnabled and
     * sensorMode unchanged. This lets onResume register the same sensors again.
     */
    public override fun onPause() {
        val manager = plManager
        val sensorManager: SensorManager = manager.sensorManager
        sensorManager.unregisterListener(manager, sensorManager.getDefaultSensor(1))
        sensorManager.unregisterListener(manager, sensorManager.getDefaultSensor(3))
        if (manager.sensorRotationEnabled) {
            val mode = manager.sensorMode
            if (mode == 2) {
                sensorManager.unregisterListener(
                    manager,
                    sensorManager.getDefaultSensor(4)
                )
            } else if (mode == 3) {
                sensorManager.unregisterListener(manager, sensorManager.getDefaultSensor(2))
            }
        }
        manager.stopUpdates()
        super.onPause()
    }

    /**
     * Rendering restarts only when the listener is running and has a renderer.
     */
    public override fun onResume() {
        super.onResume()
        val manager = plManager
        val sensorDelay = manager.sensorDelay
        val sensorManager = manager.sensorManager
        if (manager.isRunning && manager.renderer != null) {
            manager.startRendering()
        }
        // The orientation sensor uses SENSOR_DELAY_GAME, not sensorDelay. A failed registration is
        // only logged.
        if (!sensorManager.registerListener(
                manager,
                sensorManager.getDefaultSensor(3),
                SensorManager.SENSOR_DELAY_GAME
            )
        ) {
            Logger.forest.logMessage()
        }
        if (manager.sensorRotationEnabled) {
            // Rotation is synced before the mode's sensor is registered again.
            manager.syncSensorRotation()
            val mode = manager.sensorMode
            if (mode == 2) {
                sensorManager.registerListener(
                    manager,
                    sensorManager.getDefaultSensor(4),
                    sensorDelay
                )
                return
            }
            if (mode == 3) {
                // For mode 3, sensorStartTime is set one second ahead, for example 5000 becomes
                // 6000. This happens before the magnetic sensor is registered.
                manager.sensorStartTime = System.currentTimeMillis() + 1000
                sensorManager.registerListener(
                    manager,
                    sensorManager.getDefaultSensor(2),
                    sensorDelay
                )
            }
        }
    }

    public override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val manager = plManager
        // Touches are ignored unless the listener is running and its camera is enabled. The
        // GestureDetector gets the event first.
        if (manager.isRunning && manager.camera!!.enabled) {
            if (manager.gestureDetector!!.onTouchEvent(motionEvent)) {
                return true
            }
            // Masking with 255 gives the action code: 0 down, 1 up, 2 move, 5 pointer down, 6
            // pointer up.
            when (motionEvent.action and 255) {
                0 -> {
                    manager.beginTouches(manager.getTouches(motionEvent, 1))
                    return true
                }
                1, 6 -> {
                    val touches = manager.getTouches(motionEvent, 1)
                    // While animating, locked or with invalid touches, only touching is cleared
                    // and both points are kept.
                    if (manager.isAnimating() || manager.isLocked || !manager.hasValidTouches(touches)) {
                        manager.touching = false
                        return true
                    }
                    // The sensor sync after release stays on unless the inertia branch clears it.
                    var syncSensor = manager.sensorRotationEnabled
                    // A pending reset is used up here. Both points go to zero and the touch is not
                    // handled further.
                    if (manager.pendingReset) {
                        manager.touching = false
                        manager.pendingReset = false
                        val start = manager.startPoint!!
                        val end = manager.endPoint!!
                        end.x = 0.0f
                        end.y = 0.0f
                        start.x = 0.0f
                        start.y = 0.0f
                    } else if (!manager.handleTouches(3, touches)) {
                        val point = manager.getTouchPoint(touches)
                        // A release closer than minMoveDistance sets endPoint to startPoint, so a
                        // small jitter counts as zero movement.
                        if (MathUtils.distance(manager.startPoint, point) >= manager.minMoveDistance) {
                            val end = manager.endPoint!!
                            end.x = point.x
                            end.y = point.y
                        } else {
                            manager.endPoint!!.set(manager.startPoint)
                        }
                        var resetPoints: Boolean
                        if (manager.swipeEnabled) {
                            val swiped = MathUtils.distance(manager.startPoint, manager.endPoint) >= manager.minSwipeDistance
                            if (manager.inertiaEnabled) {
                                if (swiped) {
                                    manager.swiped = true
                                    // A new fling starts only if no animation or inertia is
                                    // running. A second swipe during a fling sets swiped and
                                    // starts no other timer.
                                    if (!manager.isAnimating() && !manager.inertiaRunning) {
                                        manager.inertiaRunning = true
                                        // Longer swipes give shorter intervals. With
                                        // inertiaInterval 1 and distance 200, the interval is
                                        // 0.005. That is below 0.01, so the step factor becomes 2
                                        // and the interval 0.01. With distance 50, the interval is
                                        // 0.02 and the factor 1.
                                        var interval = manager.inertiaInterval / MathUtils.distance(manager.startPoint, manager.endPoint)
                                        // Keep the timer interval at 0.01 or above and stretch each step instead
                                        if (interval < 0.01f) {
                                            manager.inertiaStepFactor = 0.01f / interval
                                            interval = 0.01f
                                        } else {
                                            manager.inertiaStepFactor = 1.0f
                                        }
                                        val flingTask = FlingTask(manager, 0)
                                        // The timer starts from the current uptime and runs
                                        // FlingTask at the chosen interval. It is kept in
                                        // inertiaTimer.
                                        manager.inertiaTimer = CancellableTask(
                                            Date(SystemClock.uptimeMillis()),
                                            interval,
                                            flingTask,
                                            null
                                        )
                                    }
                                    // Both points are kept for the fling, and the sensor sync is
                                    // skipped.
                                    resetPoints = false
                                    syncSensor = false
                                } else {
                                    resetPoints = true
                                }
                            } else if (swiped) {
                                // Without inertia, a swipe ends the touch but keeps both points.
                                manager.swiped = true
                                manager.touching = false
                                resetPoints = false
                            } else {
                                resetPoints = true
                            }
                        } else {
                            resetPoints = true
                        }
                        // A tap or a short drag ends the touch and zeroes both points.
                        if (resetPoints) {
                            manager.touching = false
                            val start = manager.startPoint!!
                            val end = manager.endPoint!!
                            end.x = 0.0f
                            end.y = 0.0f
                            start.x = 0.0f
                            start.y = 0.0f
                        }
                    }
                    if (syncSensor) {
                        manager.syncSensorRotation()
                    }
                    return true
                }
                2 -> {
                    val touches = manager.getTouches(motionEvent, 1)
                    // Moves are dropped while animating, locked or with invalid touches, but the
                    // event is still consumed.
                    if (!manager.isAnimating() && !manager.isLocked && manager.hasValidTouches(touches)) {
                        if (!manager.keepStartPoint) {
                            manager.startPoint!!.set(manager.endPoint)
                        }
                        // endPoint follows the touch only when handleTouches does not take the
                        // move.
                        if (!manager.handleTouches(2, touches)) {
                            manager.endPoint!!.set(manager.getTouchPoint(touches))
                        }
                    }
                    return true
                }
                5 -> {
                    // An extra finger is handled like the first one.
                    manager.beginTouches(manager.getTouches(motionEvent, 1))
                    return true
                }
                else -> {
                    // Other actions are not consumed.
                    return false
                }
            }
        }
        return false
    }
}
