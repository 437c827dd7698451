// Stand-in: maps-utils' renderer-side view modifier (it queues the cluster renders of one renderer).
package app.map

class IconFactory(@JvmField val renderer: ClusterRenderer)
