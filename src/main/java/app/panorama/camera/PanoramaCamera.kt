/*
 * Camera renderer for a panorama view. It adds field of view, pinch and rotate speeds and a reset
 * rotation to the base renderer's position and rotation. init sets the defaults and creates
 * fovRange, velocity and scratchVector, so it must run before any method that dereferences them.
 * Dragging, moveBy and reset write rotation through clampRotation. For a non-zero binding kind,
 * they then notify the PanoramaListenerWrapper target unless it was the sender. clone copies the
 * settings into a freshly initialised camera.
 */
package app.panorama.camera

import android.content.res.Resources
import android.util.DisplayMetrics
import app.geometry.FloatPoint
import app.geometry.Vector3
import app.tasks.MathUtils
import com.panoramagl.PLActivity
import geometry2.MutablePointF
import javax.microedition.khronos.opengles.GL10
import timers.CancellableTask

class PanoramaCamera : SceneRenderer() {

	var fovRange: FloatPoint? = null		//The minimum and maximum field of view valid (degrees)
	var fov = 0f										//The current field of view (degrees)
	var fovTarget = 0f								//The field of view restored by reset()
	var zoomEnabled = false						//true if the zoom is enabled
	var zoomStep = 0
	var velocity: Vector3? = null						//The rotation restored by reset()
	/**
	 * Pinch angle setting; pinchSpeed is derived from it and the average screen dpi.
	 */
	var pinchDegrees = 0f
	var pinchSpeed = 0f

	/**
	 * Rotate angle setting; rotateSpeed is derived from it the same way and scales drag rotation
	 * in handleDrag.
	 */
	var rotateDegrees = 0f
	var rotateSpeed = 0f

	var rotateStep = 0

	var listenerBinding: ListenerBinding? = null			//Receives the camera change notifications
	var motionType = 0										//The type of motion

	/**
	 * stopInertia acts only while this is true.
	 */
	var touchActive = false
	var inertiaTask: CancellableTask? = null	//The current inertia task
	var scratchVector: Vector3? = null

	var initialized = false							//true if the camera is initialized
	/**
	 * super.init() runs near the end, and reverseRotation is set only after it, so the true set
	 * here is the value left once init finishes.
	 */
	override fun init() {
		val mzoomEnabled = true
		zoomEnabled = mzoomEnabled

		initialized = true

		fovRange = FloatPoint.of(30f, 90f)

		// 90 clamped to 30..90 stays 90, so fov starts at the widest allowed angle.
		fovTarget = MathUtils.clamp(90f, fovRange!!)
		fov = fovTarget

		//pinch degrees, scaled by the screen density
		val mpinchDegrees = 30f
		// A new camera has pinchDegrees 0, so this branch always runs on the first init.
		if (pinchDegrees != mpinchDegrees) {
			pinchDegrees = mpinchDegrees
			val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
			// Denser screens give a smaller speed: with xdpi and ydpi both 436.2, pinchSpeed is
			// 218.10446 / 436.2 * 30 ≈ 15.0.
			pinchSpeed = 218.10446f / ((displayMetrics.xdpi + displayMetrics.ydpi) / 2.0f) * mpinchDegrees
		}

		//zoom step
		val mzoomStep = 5
		if (mzoomStep > 0) zoomStep = mzoomStep

		//rotation degrees, scaled by the screen density
		val mrotateDegrees = 45f
		if (rotateDegrees != mrotateDegrees) {
			rotateDegrees = mrotateDegrees
			val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
			// With the same 436.2 dpi screen, rotateSpeed is about 0.5 * 45 = 22.5.
			rotateSpeed = 218.10446f / ((displayMetrics.xdpi + displayMetrics.ydpi) / 2.0f) * mrotateDegrees
		}

		//rotation step
		val mrotateStep = 2
		if (mrotateStep > 0) rotateStep = mrotateStep

		//velocity

			velocity = Vector3(0f, 0f, 0f)


		//scratch vector reused by getInverseRotation()
		scratchVector = Vector3(0f, 0f, 0f)

		// Leaves no touch or inertia active; motionType 1 is also the value that stopInertia
		// restores.
		touchActive = false
		motionType = 1
		inertiaTask = null

		super.init()
		reverseRotation = true
	}

	override fun onSurfaceCreated(gl: GL10) {
		//empty
	}

	override fun onSurfaceChanged(gl: GL10, frame: GlFrame?) {
		//empty
	}

	override fun release() {
		//empty
	}

	override fun draw(gl: GL10, frame: GlFrame?) {
		translate(gl)
		rotate(gl)
	}

	/**
	 * The copy is built through init(), so clone.initialized is always true and every guarded
	 * block below runs. Position and rotation are clamped against the ranges copied just before
	 * them.
	 */
	public override fun clone(): Any {
		val clone = PanoramaCamera()
		clone.init()
		if (clone.initialized) {
			clone.xAxisEnabled = xAxisEnabled
			clone.yAxisEnabled = yAxisEnabled
			clone.zAxisEnabled = zAxisEnabled
			clone.pitchEnabled = pitchEnabled
			clone.yawEnabled = yawEnabled
			clone.rollEnabled = rollEnabled
			clone.reverseRotation = reverseRotation
			clone.rotateSensitivity = rotateSensitivity
			clone.xRange.set(xRange)
			clone.yRange.set(yRange)
			clone.zRange.set(zRange)
			clone.pitchRange.set(pitchRange)
			clone.yawRange.set(yawRange)
			clone.rollRange.set(rollRange)
			clone.position.x = MathUtils.clamp(position.x, clone.xRange)
			clone.position.y = MathUtils.clamp(position.y, clone.yRange)
			clone.position.z = MathUtils.clamp(position.z, clone.zRange)
			clone.rotation.x = clone.clampRotation(rotation.x, clone.pitchRange)
			clone.rotation.y = clone.clampRotation(rotation.y, clone.yawRange)
			clone.rotation.z = clone.clampRotation(rotation.z, clone.rollRange)
			clone.defaultAlpha = defaultAlpha
			clone.alpha = alpha

			//field of view range
			val lower = fovRange!!.x
			val upper = fovRange!!.y
			// Copies this camera's fov range bounded to 0.01..179, so 20..200 becomes 20..179. It
			// is skipped when upper < lower, which leaves init's 30..90.
			if (clone.initialized && upper >= lower) {
				val afovRange = clone.fovRange!!
				val imin = if (lower < 0.01f) 0.01f else lower
				val imax = if (upper > 179.0f) 179.0f else upper
				afovRange.x = imin
				afovRange.y = imax
				clone.fovTarget = MathUtils.clamp(clone.fovTarget, afovRange)
				clone.setFov(null, clone.fov, false, true, false)
			}

			//pinch degrees
			val mpinchDegrees = pinchDegrees
			// Copied only when within 1..100 and different from the clone's value; otherwise the
			// clone keeps init's 30 and its speed.
			if (clone.initialized && mpinchDegrees >= 1.0f && mpinchDegrees <= 100.0f && clone.pinchDegrees != mpinchDegrees) {

				clone.pinchDegrees = mpinchDegrees
				val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
				clone.pinchSpeed = 218.10446f / ((displayMetrics.xdpi + displayMetrics.ydpi) / 2.0f) * mpinchDegrees
			}

			//zoom step
			val mzoomStep = zoomStep
			if (clone.initialized && mzoomStep > 0)
				clone.zoomStep = mzoomStep

			// Clamped against the clone's range, which equals this camera's range when the block
			// above ran.
			clone.fovTarget = MathUtils.clamp(fovTarget, clone.fovRange!!)

			//zoom enabled
			val mzoomEnabled = zoomEnabled
			clone.zoomEnabled = mzoomEnabled

			// Forced, so the fov is applied even when zoomEnabled was just copied as false, and it
			// is applied without notifying.
			clone.setFov(null, fov, true, false, false)

			//rotation degrees
			val mrotateDegrees = rotateDegrees
			// Accepted range here is 1..270; values outside it leave the clone at init's 45.
			if (clone.initialized && mrotateDegrees >= 1.0f && mrotateDegrees <= 270.0f && clone.rotateDegrees != mrotateDegrees) {
				clone.rotateDegrees = mrotateDegrees
				val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
				clone.rotateSpeed = 218.10446f / ((displayMetrics.xdpi + displayMetrics.ydpi) / 2.0f) * mrotateDegrees
			}

			//rotation step
			val mrotateStep = rotateStep
			if (clone.initialized && mrotateStep > 0)
				clone.rotateStep = mrotateStep

			//rotation restored by reset()
			val mvelocity = velocity
			// The x and y of velocity are clamped to the pitch and yaw ranges; z stays at init's
			// 0.
			if (mvelocity != null) {
				clone.velocity!!.x = clone.clampRotation(mvelocity.x, clone.pitchRange)
				clone.velocity!!.y = clone.clampRotation(mvelocity.y, clone.yawRange)
			}
		}
		return clone
	}

	@Throws(Throwable::class)
	public override fun finalize() {
		stopInertia(null)
		scratchVector = null
		velocity = null
		fovRange = null
		listenerBinding = null
		super.finalize()
	}

	/**
	 * Returns the shared scratchVector, not a new vector, so the next call overwrites the result.
	 * The rotation is copied as-is when reverseRotation is true and negated otherwise, so pitch 10
	 * becomes -10.
	 */
	fun getInverseRotation(): Vector3 {
		val vresult = rotation
		val result = scratchVector!!

		if (reverseRotation) {
			result.x = vresult.x
			result.y = vresult.y
			result.z = vresult.z
		} else {
			result.x = -vresult.x
			result.y = -vresult.y
			result.z = -vresult.z
		}
		return result
	}

	/**
	 * Returns true only when fov actually changed. It needs force or zoomEnabled and compares
	 * after clamping, so asking for 120 when fov is already 90 in a 30..90 range gives false.
	 */
	fun setFov(sender: Any?, value: Float, force: Boolean, notify: Boolean, fromPinch: Boolean): Boolean {
		var result: Boolean
		if (force || zoomEnabled) {
			val newFov = MathUtils.clamp(value, fovRange!!)
			if (fov != newFov) {
				fov = newFov

				if (notify) {
					val binding = listenerBinding
					if (binding != null) {
						when (binding.kind) {
							0 -> {
								sender!!
								binding.target as PLActivity?
								throw NullPointerException()
							}
							else -> sender!!
						}
					}
				}
				result = true
			} else
				result = false //not changed
		} else
			result = false  //not permitted

		return result
	}

	fun handleDrag(sender: Any?, start: MutablePointF, end: MutablePointF) {
		if (initialized) {
			// Axes are swapped: vertical finger motion changes pitch (rotation.x) and inverted
			// horizontal motion changes yaw. A drag from (100,100) to (100,300) gives diffPixelX
			// 200 and diffPixelY 0, so only pitch moves.
			val diffPixelX = end.y - start.y
			val diffPixelY = start.x - end.x

			val notifyX = diffPixelX != 0.0f
			val notifyY = diffPixelY != 0.0f

			if (notifyX || notifyY) {
				// Scales with fov so a narrower view turns more slowly. At fov 45 and rotateSpeed
				// 22.5, motionSpeed is 11.25, and a 200-pixel drag adds 200 / 4096 * 11.25 ≈ 0.55
				// to the angle.
				val motionSpeed = fov / 90.0f * rotateSpeed

				if (notifyX) {
					val `val` = rotation.x
					rotation.x = clampRotation(`val` + diffPixelX / 4096.0f * motionSpeed, pitchRange)
				}
				if (notifyY) {
					val `val` = rotation.y
					rotation.y = clampRotation(`val` + diffPixelY / 4096.0f * motionSpeed, yawRange)
				}

				val binding = listenerBinding
				if (binding != null) {
					when (binding.kind) {
						0 -> {
							binding.target as PLActivity?
							throw NullPointerException()
						}
						else -> {
							// Skips the callback when the drag came from the listener itself.
							val wrapper = binding.target as PanoramaListenerWrapper?
							if (sender !== wrapper) wrapper!!.onCameraChanged()
						}
					}
				}
			}
		}
	}

	/**
	 * Sets rotation to the given values instead of adding them: diffX becomes pitch and diffY
	 * becomes yaw, both negated when reverseRotation is false. Returns false and changes nothing
	 * when both pitch and yaw are disabled.
	 */
	fun moveBy(sender: Any?, diffX: Float, diffY: Float, notifyX: Boolean, notifyY: Boolean, fromInertia: Boolean): Boolean {
		if (pitchEnabled || yawEnabled) {
			val valX = if (reverseRotation) diffX else -diffX
			val valY = if (reverseRotation) diffY else -diffY
			if (pitchEnabled) rotation.x = clampRotation(valX, pitchRange)
			if (yawEnabled) rotation.y = clampRotation(valY, yawRange)

			//notifies the user
			if (notifyX || notifyY) {
				val binding = listenerBinding
				if (binding != null) {
					when (binding.kind) {
						0 -> {
							sender!!
							binding.target as PLActivity?
							throw NullPointerException()
						}
						else -> {
							// When notifying with a bound listener, sender must be non-null.
							sender!!
							val wrapper = binding.target as PanoramaListenerWrapper
							if (sender !== wrapper) wrapper.onCameraChanged()
						}
					}
				}
			}

			return true
		} else
			return false
	}

	/**
	 * Returns false and does nothing unless touchActive is set. Otherwise it cancels and clears
	 * the inertia task. For a non-zero binding kind it clears the wrapper's gestureActive when
	 * motionType is 5. It then restores motionType to 1.
	 */
	fun stopInertia(sender: Any?): Boolean {
		if (touchActive) {
			touchActive = false

			if (inertiaTask != null) {
				inertiaTask!!.cancel()
				inertiaTask = null
			}
			inertiaTask = null

			val binding = listenerBinding
			if (binding != null) {
				val type = motionType
				when (binding.kind) {
					0 -> {
						sender!!
						if (type == 5) {
							(binding.target as PLActivity).e = false
						}
						binding.target as PLActivity?
						throw NullPointerException()
					}
					else -> {
						val wrapper = binding.target as PanoramaListenerWrapper?
						sender!!
						// motionType was read before the reset below, so this check sees the
						// motion that was in progress.
						if (type == 5) {
							wrapper!!.gestureActive = false
						}
					}
				}
			}

			motionType = 1
			return true
		} else
			return false
	}

	/**
	 * Runs in order: rotation is clamped back to 0, inertia stops, and fov returns to fovTarget,
	 * which only happens with zoom enabled because it is not forced. moveBy then applies velocity
	 * as the start pitch and yaw. With a listener bound, sender must be non-null.
	 */
	fun reset(sender: Any?) {
		if (initialized) {
			if (initialized) rotation.x = clampRotation(0.0f, pitchRange)
			if (initialized) rotation.y = clampRotation(0.0f, yawRange)
			if (initialized) rotation.z = clampRotation(0.0f, rollRange)
			alpha = defaultAlpha
			stopInertia(sender)
			setFov(sender, fovTarget, false, true, false)
			// Going through moveBy means reverseRotation and the pitch and yaw enabled flags apply
			// to the stored reset rotation.
			moveBy(sender, velocity!!.x, velocity!!.y, false, true, false)

			//notifies the user
			val binding = listenerBinding
			if (binding != null) {
				when (binding.kind) {
					0 -> {
						binding.target as PLActivity?
						throw NullPointerException()
					}
					else -> {
						val wrapper = binding.target as PanoramaListenerWrapper?
						if (sender !== wrapper) wrapper!!.onCameraChanged()
					}
				}
			}
		}
	}
}
