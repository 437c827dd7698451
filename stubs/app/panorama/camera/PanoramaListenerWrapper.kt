// Stand-in for PanoramaGL's camera listener: told when the camera turns, and whether a gesture still runs.
package app.panorama.camera

interface PanoramaListenerWrapper {
    var gestureActive: Boolean

    fun onCameraChanged()
}
