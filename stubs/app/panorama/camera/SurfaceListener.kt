// Stand-in for PanoramaGL's renderer hook (the library is not served): told when the GL surface exists.
package app.panorama.camera

import javax.microedition.khronos.opengles.GL10

interface SurfaceListener {
    fun onSurfaceCreated(gl10: GL10?)
}
