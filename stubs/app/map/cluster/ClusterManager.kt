// Stand-in: maps-utils' ClusterManager of the photos under the name the map code uses, with the obfuscated members
// it reads: d (its algorithm: a the lock, b the clustering that holds the items), a() = cluster(),
// settings.config.bounds.radius (the clustering distance in pixels) and the marker collections' listener slots.
package app.map.cluster

import android.content.Context
import app.album.PhotoLocation
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithmAdapter
import app.map.listeners.ClusterEventListeners
import java.util.concurrent.locks.ReentrantReadWriteLock

class ClusterManager(context: Context, map: GoogleMap) :
    com.google.maps.android.clustering.ClusterManager<PhotoLocation>(context, map) {
    @JvmField val d = LockedAlgorithm(ItemAlgorithm())
    @JvmField val settings: Settings
    @JvmField val clusterListeners = ClusterEventListeners()
    @JvmField val clusterItemListeners = ClusterEventListeners()

    init {
        setAlgorithm(d)
        settings = Settings(Settings.Config(Settings.Bounds(d.maxDistanceBetweenClusteredItems)))
    }

    fun a() = cluster()

    /** The screen-based algorithm whose lock is [a], over [b]. */
    class LockedAlgorithm(@JvmField val b: ItemAlgorithm) : ScreenBasedAlgorithmAdapter<PhotoLocation>(b) {
        @JvmField val a = ReentrantReadWriteLock()
        override fun lock() = a.writeLock().lock()
        override fun unlock() = a.writeLock().unlock()
    }

    /** The cached distance clustering; G adds items. */
    class ItemAlgorithm : PreCachingAlgorithmDecorator<PhotoLocation>(NonHierarchicalDistanceBasedAlgorithm()) {
        fun G(items: Collection<PhotoLocation>) = addItems(items)
    }

    class Settings(@JvmField val config: Config) {
        class Config(@JvmField val bounds: Bounds)
        class Bounds(@JvmField val radius: Int)
    }
}
