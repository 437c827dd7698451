// Stand-in for PanoramaGL's PLManager, which the build renamed to PanoramaGestureListener (the library is not
// served). Its PanoramaCamera keeps the view angles (rotation: x pitch, y yaw), which drags, their inertia
// (FlingTask 0) and the rotation sensors change, and it shows the panorama image in a plain ImageView panned by
// those angles: no GL.
package app.panorama.camera

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import geometry2.MutablePointF
import geometry2.MutableVector3
import panorama.GlResource
import timers.CancellableTask
import java.util.Date

class PanoramaGestureListener(val activity: Activity) : SensorEventListener, PanoramaListenerWrapper {
    var container: RelativeLayout? = null
    var gestureDetector: GestureDetector? = null
    var vector: MutableVector3? = null
    var sceneResources: ArrayList<GlResource>? = null
    var extraResources: ArrayList<GlResource>? = null
    var location: IntArray? = null
    var initialized = false
    var keepStartPoint = false
    var swipeEnabled = false
    var inertiaEnabled = false
    val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    var sensorRotationEnabled = false
    var sensorMode = 1
    var sensorDelay = SensorManager.SENSOR_DELAY_GAME
    var sensorStartTime = 0L
    var magneticValues: FloatArray? = null
    var gravityValues: FloatArray? = null
    var rotationValues: FloatArray? = null
    var renderLoop: RenderLoop? = null
    var renderer: Renderer? = null
    var camera: PanoramaCamera? = null
    override var gestureActive = false
    var overlay: GlResource? = null
    var surfaceView: Surface? = null
    var uniformsArgs: UniformsArgs? = null
    var isRunning = false
    var isLocked = false
    var touching = false
    var pendingReset = false
    var swiped = false
    var inertiaRunning = false
    var inertiaInterval = 1.0f
    var inertiaStepFactor = 1.0f
    var inertiaTimer: CancellableTask? = null
        set(value) {
            field?.cancel()
            field = value
        }
    var startPoint: MutablePointF? = MutablePointF(0f, 0f)
    var endPoint: MutablePointF? = MutablePointF(0f, 0f)
    val minMoveDistance = 0f
    val minSwipeDistance = 50f
    private var lastGyroTime = 0L
    private var fingerDown = false

    // The names that FlingTask reads; the inertia waits while a finger is down.
    val isTouching get() = fingerDown
    val currentPoint get() = startPoint
    val targetPoint get() = endPoint
    val flingStep get() = inertiaStepFactor
    val isActive get() = isRunning
    fun isPaused() = !isRunning

    /** The view that shows the panorama, and the frame loop that turns it. */
    fun initialize() {
        val view = Surface(activity, this)
        view.scaleType = ImageView.ScaleType.MATRIX
        container?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        surfaceView = view
        renderer = Renderer()
        camera = PanoramaCamera().also { it.init(); it.listenerBinding = ListenerBinding(1, this) }
        uniformsArgs = UniformsArgs()
        renderLoop = RenderLoop(this)
        isRunning = true
        // The gyroscope turns the view where the device has one (mode 2).
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            sensorRotationEnabled = true
            sensorMode = 2
        }
    }

    /** GalleryCoroutine 20 hands over the decoded image. */
    fun setPanorama(bitmap: Bitmap?) {
        surfaceView?.setImageBitmap(bitmap)
        renderer?.isReady = bitmap != null
        surfaceView?.requestRender()
        startRendering()
    }

    fun startRendering() {
        renderLoop?.start()
    }

    fun stopUpdates() {
        renderLoop?.stop()
        inertiaTimer = null
        inertiaRunning = false
    }

    /** The sensors turn the view from the angles it has now. */
    fun syncSensorRotation() {
        lastGyroTime = 0L
    }

    fun isAnimating() = false

    fun getTouches(event: MotionEvent, eventType: Int): List<MutablePointF> {
        fingerDown = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
        return (0 until event.pointerCount).map { MutablePointF(event.getX(it), event.getY(it)) }
    }

    fun hasValidTouches(touches: List<MutablePointF>) = touches.isNotEmpty()

    fun getTouchPoint(touches: List<MutablePointF>) = MutablePointF(touches[0].x, touches[0].y)

    /** Two fingers would zoom, which the stand-in does not do, so they are taken and ignored. */
    fun handleTouches(kind: Int, touches: List<MutablePointF>) = touches.size > 1

    fun beginTouches(touches: List<MutablePointF>) {
        if (isAnimating() || isLocked || !hasValidTouches(touches) || handleTouches(1, touches)) return
        inertiaTimer = null
        inertiaRunning = false
        touching = true
        val point = getTouchPoint(touches)
        startPoint!!.set(point)
        endPoint!!.set(point)
    }

    /** The inertia has run out. */
    fun stopFling() {
        inertiaTimer = null
        inertiaRunning = false
        touching = false
        startPoint!!.set(MutablePointF(0f, 0f))
        endPoint!!.set(MutablePointF(0f, 0f))
    }

    /** A double tap turns the view back to its start. */
    fun onDoubleTap(e: MotionEvent) {
        camera?.reset(this)
        surfaceView?.requestRender()
    }

    override fun onCameraChanged() {
        surfaceView?.requestRender()
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor?.type ?: return) {
            Sensor.TYPE_ACCELEROMETER -> gravityValues = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> magneticValues = event.values.clone()
            Sensor.TYPE_GYROSCOPE -> if (sensorRotationEnabled && !touching) {
                if (lastGyroTime != 0L) {
                    val seconds = (event.timestamp - lastGyroTime) / 1e9f
                    rotate(Math.toDegrees((event.values[0] * seconds).toDouble()).toFloat(),
                        Math.toDegrees((event.values[1] * seconds).toDouble()).toFloat())
                }
                lastGyroTime = event.timestamp
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /** Turns the view by the camera: pitch stays within -90..90 degrees, yaw goes round. */
    fun rotate(pitch: Float, yaw: Float) {
        val c = camera ?: return
        c.moveBy(this, c.rotation.x + pitch, c.rotation.y + yaw, true, true, false)
        surfaceView?.requestRender()
    }

    class Renderer : GlResource {
        var isReady = false
        fun stop() {
            isReady = false
        }

        override fun release() {
            stop()
        }
    }

    /** Each frame turns the view by the drag between the two points (FlingTask 1 runs it). */
    class UniformsArgs {
        val transform = Transform()
    }

    class Transform {
        fun update(owner: PanoramaGestureListener, target: MutablePointF?, current: MutablePointF?) {
            if (target == null || current == null || !(owner.touching || owner.inertiaRunning)) return
            owner.camera?.handleDrag(owner, current, target)
        }
    }

    /** The frames, 60 a second, while the screen runs. */
    class RenderLoop(private val owner: PanoramaGestureListener) {
        private var timer: CancellableTask? = null

        fun start() {
            if (timer == null) timer = CancellableTask(Date(android.os.SystemClock.uptimeMillis()), 1f / 60f, FlingTask(owner, 1), null)
        }

        fun stop() {
            timer?.cancel()
            timer = null
        }

        fun release() {
            stop()
        }
    }

    /** Shows the image moved by yaw (across, going round) and pitch (up and down). */
    class Surface(context: Context, private val owner: PanoramaGestureListener) : ImageView(context) {
        fun requestRender() {
            val image = drawable ?: return
            val v = owner.camera?.rotation ?: return
            val scale = if (image.intrinsicHeight > 0) height.toFloat() / image.intrinsicHeight else 1f
            val width = image.intrinsicWidth * scale
            val m = android.graphics.Matrix()
            m.setScale(scale, scale)
            m.postTranslate(-(v.y + 180f) / 360f * (width - this.width).coerceAtLeast(0f), v.x / 90f * height / 4f)
            imageMatrix = m
            invalidate()
        }
    }
}
