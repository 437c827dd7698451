// Stand-in: maps-utils' renderer listeners (kind 0 cluster click, 3 item click, 1 info-window click, 2 long click).
package app.map

class ClusterActionHandler(@JvmField val renderer: ClusterRenderer, @JvmField val kind: Int)
