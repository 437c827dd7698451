// Stand-in: maps-utils' marker cache of the cluster renderer (markers by item and items by marker).
package app.map.icon

class ItemViewBinding(@JvmField val kind: Int)
