/*
 * Draws a list of osmdroid markers grouped into clusters whose radius follows the zoom level. On
 * the first draw, and on any later draw at a new zoom while the map is not animating, draw closes
 * open info windows, converts a fixed pixel radius into meters and groups items greedily by
 * distance. It then builds a count-badge marker for each group of two or more and loads a photo
 * thumbnail for it through Glide via loadIcon. Every draw paints the cluster markers, and taps,
 * long presses and detach are forwarded to those same markers, topmost first.
 */
package app.map2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.MotionEvent
import app.actions.ClickAction
import ag.ActionCallback
import actions.CallbackDispatcher
import app.media.model.Medium
import app.ads.ActionLambda
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.WebpBitmapFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.norteto.gallery.photo.R
import org.osmdroid.bonuspack.clustering.StaticCluster
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay

class ClusterOverlay(owner: Context, val context: CallbackDispatcher) : Overlay() {
    /**
     * Holds up to 500 cluster drawables, counted by entry since sizeOf is not overridden.
     * ClusterCallback kind 0 fills it, keyed by photo path plus cluster size.
     */
    val drawableCache = LruCache<String, Drawable>(500)
    val verbose = true
    val anchorX = 0.5f
    val anchorY = 0.5f
    val textPaint: Paint = Paint()
    /**
     * Above zoom 17 no merging happens, so every marker becomes its own cluster.
     */
    val maxZoom = 17
    var items = ArrayList<Marker>()
    var clusters = ArrayList<StaticCluster>()
    var pending: ArrayList<Marker>? = null
    /**
     * -1 differs from any zoom level the map reports, so the first draw always builds clusters.
     */
    var lastZoom = -1
    val textX = 0.5f
    val textY = 0.5f
    var clusterRadius = 0.0
    var clusterIcon: Bitmap
    val dpi: Int

    /**
     * Cluster radius in screen pixels, which draw converts to meters for the current view.
     */
    var gridSize = 100

    init {
        Point()
        val textSize: Float
        // -1 is opaque white as an ARGB int. The text size of 15 is scaled by display density so
        // the count keeps its size across screens.
        textPaint.color = -1
        textSize = owner.resources.displayMetrics.density * 15f
        textPaint.textSize = textSize
        textPaint.isFakeBoldText = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        clusterIcon =
            (owner.resources.getDrawable(R.drawable.marker_cluster) as BitmapDrawable).bitmap
        // Used to scale the cluster background bitmap to this screen's density when badge bitmaps
        // are built.
        dpi = owner.resources.displayMetrics.densityDpi
    }

    override fun draw(c: Canvas, mapView: MapView, shadow: Boolean) {
        val canvas = c
        val zoom = mapView.getZoomLevel()
        // Clusters are rebuilt only when the zoom changes and the map is not animating. Other frames
        // just redraw the existing markers.
        if (zoom != this.lastZoom && !mapView.isAnimating()) {
            // Open info windows are closed because the markers they belong to may be regrouped.
            for (i in 0 until items.size) {
                val marker = items[i]
                if (marker.isInfoWindowShown()) {
                    marker.infoWindow?.close()
                }
            }
            val clusterList = ArrayList<StaticCluster>()
            val screenRect = mapView.getIntrinsicScreenRect(null)
            val screenWidth = screenRect.right - screenRect.left
            val screenHeight = screenRect.bottom - screenRect.top
            val boundingBox = mapView.getBoundingBox()
            val north = boundingBox.latNorth
            val west = boundingBox.lonWest
            val south = boundingBox.latSouth
            val east = boundingBox.lonEast
            // Diagonal of the visible area in meters (haversine), divided by the diagonal in pixels
            val northRad = north * 0.017453292519943295
            val southRad = south * 0.017453292519943295
            val latTerm = Math.pow(Math.sin((southRad - northRad) / 2.0), 2.0)
            val cosProduct = Math.cos(southRad) * Math.cos(northRad)
            val metersPerPixel = Math.asin(
                Math.min(
                    1.0,
                    Math.sqrt(
                        Math.pow(Math.sin((east * 0.017453292519943295 - west * 0.017453292519943295) / 2.0), 2.0)
                                * cosProduct + latTerm
                    )
                )
            ) * 1.2756274E07 / Math.sqrt((screenHeight * screenHeight + screenWidth * screenWidth).toDouble())
            // Example: a 5,000 m diagonal across a 1,000 px screen diagonal gives 5 m per pixel,
            // so the grid size of 100 yields a 500 m radius.
            this.clusterRadius = this.gridSize * metersPerPixel
            // Copies items so the grouping can empty the queue without touching the overlay's own
            // list.
            val queue = ArrayList(this.items)
            this.pending = queue

            // Greedy grouping: the first remaining marker seeds a cluster and pulls in every
            // remaining marker within clusterRadius of the seed itself, not of the cluster's
            // center, so the result depends on the order of items.
            while (!queue.isEmpty()) {
                val first = queue[0]
                val geoPoint = first.position
                val cluster = StaticCluster(geoPoint)
                cluster.add(first)
                queue.remove(first)
                if (mapView.getZoomLevel() <= this.maxZoom) {
                    val it = queue.iterator()
                    while (it.hasNext()) {
                        val other = it.next()
                        val geoPoint2 = other.position
                        val lat1 = geoPoint.latitude * 0.017453292519943295
                        val lat2 = geoPoint2.latitude * 0.017453292519943295
                        val lon1 = geoPoint.longitude * 0.017453292519943295
                        val lon2 = geoPoint2.longitude * 0.017453292519943295
                        val pointLatTerm = Math.pow(Math.sin((lat2 - lat1) / 2.0), 2.0)
                        val pointCosProduct = Math.cos(lat2) * Math.cos(lat1)
                        // Haversine distance in meters
                        val distance = Math.asin(
                            Math.min(1.0, Math.sqrt(Math.pow(Math.sin((lon2 - lon1) / 2.0), 2.0) * pointCosProduct + pointLatTerm))
                        ) * 1.2756274E07
                        if (distance <= this.clusterRadius) {
                            cluster.add(other)
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException and keeps grouped markers from
                            // seeding later clusters.
                            it.remove()
                        }
                    }
                }
                clusterList.add(cluster)
            }
            this.clusters = clusterList
            for (index in 0 until clusterList.size) {
                val cluster = clusterList[index]
                // A single-marker cluster reuses the original marker, keeping its own icon and
                // listeners.
                if (cluster.size == 1) {
                    cluster.marker = cluster.getItem(0)
                } else {
                    val clusterMarker = Marker(mapView)
                    clusterMarker.position = cluster.position
                    clusterMarker.setInfoWindow(null)
                    clusterMarker.setAnchor(anchorX, anchorY)
                    val createBitmap =
                        Bitmap.createBitmap(clusterIcon.getScaledWidth(dpi), clusterIcon.getScaledHeight(dpi), clusterIcon.config ?: Bitmap.Config.ARGB_8888)
                    val canvas2 = Canvas(createBitmap)
                    canvas2.drawBitmap(clusterIcon, 0f, 0f, null)
                    val text = "" + cluster.size
                    // ascent is negative, so subtracting half of ascent plus descent moves the
                    // baseline down to center the text. With ascent -30 and descent 8 the offset
                    // is -22, and the baseline sits 11 px below the middle.
                    val textOffset = (textPaint.ascent() + textPaint.descent()).toInt()
                    canvas2.drawText(
                        text,
                        textX * createBitmap.width,
                        textY * createBitmap.height - textOffset / 2,
                        textPaint
                    )
                    clusterMarker.icon = BitmapDrawable(mapView.context.resources, createBitmap)
                    if (cluster.size != 0) {
                        val item = cluster.getItem(0)
                        val medium = item?.relatedObject as? Medium
                        if (medium != null) {
                            // The key joins path and cluster size because the thumbnail carries
                            // the count drawn by CountMarkerTransform, so each size needs its own
                            // drawable.
                            val drawableCacheKey = "" + medium.path + cluster.size
                            val drawable = drawableCache.get(drawableCacheKey)
                            // On a miss the count badge stays in place until the Glide load
                            // finishes and ClusterCallback kind 0 swaps the thumbnail in and
                            // caches it.
                            if (drawable == null) {
                                loadIcon(
                                    mapView.context,
                                    medium,
                                    cluster.size,
                                    ClusterCallback(this, drawableCacheKey, clusterMarker, mapView, 0)
                                )
                            } else {
                                clusterMarker.icon = drawable
                                mapView.invalidate()
                            }
                        }
                        clusterMarker.setOnMarkerClickListener(ClickAction(cluster, 8, this))
                    }
                    cluster.marker = clusterMarker
                }
            }
            val iterator = this.items.iterator()
            markers@ while (iterator.hasNext()) {
                val marker = iterator.next()
                val visibleBox = mapView.getBoundingBox()
                if (visibleBox != null && visibleBox.contains(marker.position) && !marker.isInfoWindowShown()) {
                    for (cluster in clusters) {
                        val clusterBox: BoundingBox?
                        if (cluster.size == 0) {
                            clusterBox = null
                        } else {
                            // Builds the cluster's bounding box from the first item's point,
                            // widening north, east, south and west to take in each further item.
                            val start = cluster.getItem(0).position
                            clusterBox = BoundingBox(start.latitude, start.longitude, start.latitude, start.longitude)
                            for (i in 1 until cluster.size) {
                                val point = cluster.getItem(i).position
                                val minLat = Math.min(clusterBox.latSouth, point.latitude)
                                val minLon = Math.min(clusterBox.lonWest, point.longitude)
                                clusterBox.set(
                                    Math.max(clusterBox.latNorth, point.latitude), Math.max(clusterBox.lonEast, point.longitude),
                                    minLat, minLon
                                )
                            }
                        }
                        if (clusterBox != null && clusterBox.contains(marker.position)) {
                            continue@markers
                        }
                    }
                    val medium = marker.relatedObject as? Medium
                    if (medium != null) {
                        val title = marker.title
                        if (title != null && title.length != 0) {
                            continue
                        }
                        // Passing size 0 makes CountMarkerTransform skip the count text, giving a
                        // plain thumbnail pin.
                        loadIcon(mapView.context, medium, 0, ActionLambda(marker, 4, mapView))
                    }
                }
            }
            // Because the zoom is recorded only after a rebuild, frames at the same zoom skip
            // straight to drawing.
            this.lastZoom = zoom
        }
        // Cluster markers are drawn in list order, so later clusters paint over earlier ones.
        val drawn = this.clusters
        for (i in 0 until drawn.size) {
            drawn[i].marker.draw(canvas, mapView.projection)
        }
    }

    override fun onSingleTapConfirmed(motionEvent: MotionEvent, mapView: MapView): Boolean {
        // Iterating from the end gives the last-drawn, topmost marker the first chance to consume
        // the tap.
        val it = clusters.listIterator(clusters.size)
        while (it.hasPrevious()) {
            if (it.previous().marker.onSingleTapConfirmed(motionEvent, mapView)) {
                return true
            }
        }
        return false
    }

    override fun onLongPress(motionEvent: MotionEvent, mapView: MapView): Boolean {
        val it = clusters.listIterator(clusters.size)
        while (it.hasPrevious()) {
            val cluster = it.previous()
            if (cluster.marker.onLongPress(motionEvent, mapView)) {
                if (verbose) {
                    cluster.size
                }
                return true
            }
        }
        return false
    }

    override fun onDetach(mapView: MapView) {
        val it = clusters.listIterator(clusters.size)
        while (it.hasPrevious()) {
            it.previous().marker.onDetach(mapView)
        }
    }

    companion object {
        /**
         * Loads the medium's image through Glide as a 95x95 center-cropped bitmap, passes it
         * through CountMarkerTransform with the marker color and the given size, and hands the
         * result to the callback through CallbackTarget.
         */
        fun loadIcon(
            context: Context,
            medium: Medium,
            size: Int,
            callback: ActionCallback
        ) {
            var options = RequestOptions()
            // The signature ties cached results to medium.cacheKey(), so a change in that key
            // forces a fresh load instead of a cached result.
            options = options.signature(medium.cacheKey())
            options = options.skipMemoryCache(false)
            options = options.priority(Priority.LOW)
            options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            options = options.override(95, 95)
            options = options.optionalTransform(CenterCrop())
            val options2 = options.decode(Bitmap::class.java)
            // This is a static field, so setting it affects every later WebP decode in the
            // process, not only this request.
            WebpBitmapFactory.sUseSystemDecoder = false
            val url = medium.effectivePath()
            var builder = Glide.with(context).load(url as Any)
            builder = builder.apply(options2)
            builder = builder.transform(CountMarkerTransform(context.getColor(R.color.c_maker), size))
            builder.into(CallbackTarget(0, callback))
        }
    }
}
