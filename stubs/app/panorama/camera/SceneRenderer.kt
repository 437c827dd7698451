// Stand-in for PanoramaGL's renderable scene element (the base of its camera), which the library is not served
// for: position and rotation with per-axis ranges and switches, alpha, and the GL hooks, which draw nothing here.
package app.panorama.camera

import app.geometry.FloatPoint
import app.geometry.Vector3
import app.tasks.MathUtils
import panorama.GlResource
import javax.microedition.khronos.opengles.GL10

abstract class SceneRenderer : GlResource, Cloneable {
    var enabled = true
    var xAxisEnabled = true
    var yAxisEnabled = true
    var zAxisEnabled = true
    var pitchEnabled = true
    var yawEnabled = true
    var rollEnabled = true
    var reverseRotation = false
    var rotateSensitivity = 1f
    val xRange: FloatPoint = FloatPoint.of(-Float.MAX_VALUE, Float.MAX_VALUE)
    val yRange: FloatPoint = FloatPoint.of(-Float.MAX_VALUE, Float.MAX_VALUE)
    val zRange: FloatPoint = FloatPoint.of(-Float.MAX_VALUE, Float.MAX_VALUE)
    val pitchRange: FloatPoint = FloatPoint.of(-90f, 90f)
    val yawRange: FloatPoint = FloatPoint.of(-180f, 180f)
    val rollRange: FloatPoint = FloatPoint.of(-180f, 180f)
    val position = Vector3(0f, 0f, 0f)
    val rotation = Vector3(0f, 0f, 0f)
    var defaultAlpha = 1f
    var alpha = 1f

    /** Back to the start: every axis on, centred, opaque. */
    open fun init() {
        enabled = true
        position.x = 0f; position.y = 0f; position.z = 0f
        rotation.x = 0f; rotation.y = 0f; rotation.z = 0f
        alpha = defaultAlpha
    }

    abstract fun onSurfaceCreated(gl: GL10)

    abstract fun onSurfaceChanged(gl: GL10, frame: GlFrame?)

    abstract fun draw(gl: GL10, frame: GlFrame?)

    public override fun clone(): Any = super.clone()

    @Throws(Throwable::class)
    open fun finalize() {
    }

    fun translate(gl: GL10) {
        gl.glTranslatef(if (xAxisEnabled) position.x else 0f, if (yAxisEnabled) position.y else 0f, if (zAxisEnabled) position.z else 0f)
    }

    fun rotate(gl: GL10) {
        if (pitchEnabled) gl.glRotatef(rotation.x, 1f, 0f, 0f)
        if (yawEnabled) gl.glRotatef(rotation.y, 0f, 1f, 0f)
        if (rollEnabled) gl.glRotatef(rotation.z, 0f, 0f, 1f)
    }

    /** A range that spans a full turn wraps the angle round into it; any other clamps it. */
    fun clampRotation(value: Float, range: FloatPoint): Float {
        if (range.y - range.x >= 360f) {
            var v = value
            while (v > range.y) v -= 360f
            while (v < range.x) v += 360f
            return v
        }
        return MathUtils.clamp(value, range)
    }
}
