// Stand-ins for Dagger-style factory parts (library unknown) that MultiTypeWrapper builds or holds.
package components

/** A value built by a provider (kind 12: from the held header views). */
class ActivityPanoramaBinding(@JvmField val kind: Int, @JvmField val value: Any?)

/** Where a task's list result comes from. */
interface ResultSource
