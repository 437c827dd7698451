/*
 * A point quad tree node over a rectangular Bounds; it keeps items in leaves and splits into four
 * quadrants once a leaf holds more than 50. Insertion descends to the leaf whose quadrant contains
 * the point. After a split the node keeps only children, because points is cleared and its items
 * are reinserted through the children. Range queries skip subtrees whose bounds don't overlap the
 * range, copy whole leaves lying inside it, and test each item of leaves that are only partly
 * covered.
 */
package geo.quadtree

import com.google.maps.android.geometry.Bounds
import com.google.maps.android.quadtree.PointQuadTree.Item

class QuadTreeNode(
    val bounds: Bounds,
    val depth: Int
) {
    /**
     * Null until the first insert reaches this leaf; insertion order is kept and an item already
     * present is stored once.
     */
    var points: LinkedHashSet<Item>? = null
    /**
     * Null while this is a leaf; after a split it holds four quadrants ordered low-x/low-y,
     * high-x/low-y, low-x/high-y, high-x/high-y.
     */
    var children: ArrayList<QuadTreeNode>? = null
    fun insert(x: Double, y: Double, item: Item) {
        val currentChildren = children
        val box = bounds
        if (currentChildren != null) {
            val midX = box.midX
            val midY = box.midY
            // A point exactly on a midline goes to the higher side, e.g. with midX 5 a point at x
            // 5 lands in child 1 or 3.
            if (y < midY) {
                if (x < midX) {
                    currentChildren[0].insert(x, y, item)
                    return
                }

                currentChildren[1].insert(x, y, item)
                return
            }

            if (x < midX) {
                currentChildren[2].insert(x, y, item)
                return
            }

            currentChildren[3].insert(x, y, item)
            return
        } else {
            val currentPoints = points ?: LinkedHashSet<Item>().also { points = it }
            currentPoints.add(item)
            // A full leaf is split into four quadrants and its items are redistributed
            if (currentPoints.size > 50 && depth < 40) {
                // The split happens on the 51st item; the depth cap of 40 ends recursion when many
                // items share one point and would land in one quadrant again.
                val newChildren = ArrayList<QuadTreeNode>(4)
                this.children = newChildren
    
                val nextDepth = depth + 1
                newChildren.add(
                    QuadTreeNode(
                        Bounds(box.minX, box.midX, box.minY, box.midY),
                        nextDepth
                    )
                )
                newChildren.add(
                    QuadTreeNode(
                        Bounds(box.midX, box.maxX, box.minY, box.midY),
                        nextDepth
                    )
                )
                newChildren.add(
                    QuadTreeNode(
                        Bounds(box.minX, box.midX, box.midY, box.maxY),
                        nextDepth
                    )
                )
                newChildren.add(
                    QuadTreeNode(
                        Bounds(box.midX, box.maxX, box.midY, box.maxY),
                        nextDepth
                    )
                )
                // points is cleared first, so the recursive insert calls see children set and
                // route each old item into a quadrant instead of back into this node.
                val oldPoints = this.points
                this.points = null
                if (oldPoints != null) {
                    for (point in oldPoints) {
                        insert(point.point.x, point.point.y, point)
                    }
                }
            }
        }
    }

    fun queryRange(range: Bounds, result: ArrayList<Item>) {
        val rangeMinX = range.minX
        val rangeMaxX = range.maxX
        val rangeMinY = range.minY
        val rangeMaxY = range.maxY
        val box = bounds
        val maxX = box.maxX
        val minX = box.minX
        val minY = box.minY
        val maxY = box.maxY
        // Comparisons are strict, so a node whose bounds only touch the range's edge is skipped.
        if (rangeMinX < maxX && minX < rangeMaxX && rangeMinY < maxY && minY < rangeMaxY) {
            val currentChildren = children
            if (currentChildren != null) {
                for (child in currentChildren) {
                    child.queryRange(range, result)
                }
                return
            } else {
                // A leaf that never got an item has null points and contributes nothing.
                val currentPoints = points ?: return
                // Only a node lying entirely inside the range can add all its items at once
                if (minX < rangeMinX || maxX > rangeMaxX || minY < rangeMinY || maxY > rangeMaxY) {
                    for (point in currentPoints) {
                        if (range.contains(point.point.x, point.point.y)) {
                            result.add(point)
                        }
                    }
                    return
                } else {
                    result.addAll(currentPoints)
                    return
                }
            }
        }

        return
    }
}
