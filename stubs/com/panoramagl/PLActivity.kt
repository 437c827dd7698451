// Stand-in for PanoramaGL's PLActivity (the library is not served): an Activity with the members that the
// library parts copied into the app reach (the app's panorama screen is ActivityPanorama, which is not one).
// E is the GL handle, d marks the first load as handled, e the camera's animation flag; A runs after loading.
package com.panoramagl

import android.app.Activity
import android.view.MotionEvent
import javax.microedition.khronos.opengles.GL10

open class PLActivity : Activity() {
    @JvmField var E: GL10? = null
    @JvmField var d = false
    @JvmField var e = false

    open fun A() {
    }

    open fun onDoubleTap(event: MotionEvent): Boolean = false
}
