// Stand-in for PanoramaGL's camera listener holder: kind 0 is a PLActivity, any other kind a
// PanoramaListenerWrapper that is told of each camera change.
package app.panorama.camera

class ListenerBinding(val kind: Int, val target: Any?)
