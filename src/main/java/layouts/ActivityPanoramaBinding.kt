package layouts

/** ActivityPanorama's binding: its tag (16) and the root of activity_panorama, into which the panorama view goes. */
class ActivityPanoramaBinding(@JvmField val tag: Int, @JvmField val rootView: Any?)
