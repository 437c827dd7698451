/*
 * One ActionCallback whose behavior is chosen by kind, with the four constructor values cast to
 * different types in each case. Kind 0 receives a loaded Drawable for an osmdroid cluster marker,
 * caches it and shows it. Kind 1 does the same with a Bitmap for a Google Maps cluster marker. Any
 * other kind edits a MutablePreferences on behalf of PhotoTimelineView, keeping a set of period
 * keys under seriesKey, a running count and the last period written.
 */
package app.map2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.album.PhotoLocation
import ag.ActionCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.clustering.Cluster
import app.media.createKey
import app.media.dao.PhotoTimelineView
import app.media.readPreference
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import java.util.HashSet

class ClusterCallback(
    val owner: Any,
    val key: Any,
    val marker: Any,
    val context: Any,
    val kind: Int,
) : ActionCallback {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val self = owner as ClusterOverlay
                val cacheKey = key as String
                val holder = marker as Marker
                val mapView = context as MapView
                val drawable = obj as Drawable

                // The key that ClusterOverlay built from photo path and cluster size lets the next
                // zoom rebuild reuse this drawable instead of loading it again, and invalidate
                // makes the map redraw with the new icon.
                self.drawableCache.put(cacheKey, drawable)
                holder.icon = drawable
                mapView.invalidate()
            }
            1 -> {
                val cache = owner as BitmapCache
                val location = key as PhotoLocation
                val cluster = marker as Cluster<*>
                val update = context as com.google.android.gms.maps.model.Marker
                val bitmap = obj as Bitmap

                val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                // The key joins the photo's id and the cluster's size, so the same photo gets
                // separate icons in clusters of different sizes.
                cache.iconCache.put("" + location.photo.medium.mediaStoreId + cluster.size, icon)
                update.setIcon(icon)
            }
            else -> {
                val view = owner as PhotoTimelineView
                val periodKey = key as String
                val dateKey = marker as String
                val seriesKey = context as Preferences.Key<*>
                val preferences = obj as MutablePreferences

                // Compares the incoming period with the last one recorded to choose between the
                // two branches below.
                val current = readPreference(
                    preferences,
                    PhotoTimelineView.lastKey,
                    "",
                ) as String
                if (current == periodKey) {
                    val old = view.lookup(preferences, periodKey)
                    // The entry is removed and the period re-added to the set under seriesKey only
                    // when lookup finds an entry for this period whose name differs from dateKey.
                    // Adding to a HashSet makes a repeat of periodKey a no-op.
                    if (old != null && old.name != dateKey) {
                        synchronized(view) {
                            view.remove(preferences, periodKey)
                            val set = HashSet(
                                readPreference(preferences, seriesKey, HashSet<String>()) as Collection<String>,
                            )
                            set.add(periodKey)
                            preferences[seriesKey as Preferences.Key<Set<String>>] = set
                            Unit
                        }
                    }
                } else {
                    // The number of periods recorded so far, 0 when none is stored.
                    var count = readPreference(
                        preferences,
                        PhotoTimelineView.countKey,
                        0.toLong(),
                    ) as Long
                    // Caps the stored count. With count 29 the next record would make 30, so one
                    // entry is evicted first and count becomes 28; the final write then stores 29
                    // again.
                    if (count + 1 == 30.toLong()) {
                        synchronized(view) {
                            // The count is read again inside the lock, and the decrement is based
                            // on that value rather than on the one read before locking.
                            val storedCount = readPreference(
                                preferences,
                                PhotoTimelineView.countKey,
                                0.toLong(),
                            ) as Long

                            // Find the stored set holding the smallest value and drop that value
                            var oldestName = ""
                            var oldestPoints: Set<String> = HashSet()
                            var oldestDate: String? = null

                            // Scans every Set-valued preference and keeps the smallest string by
                            // String.compareTo across all of them. The strict comparison keeps the
                            // first one found when values tie.
                            for (entry in preferences.asMap().entries) {
                                val value = entry.value
                                if (value !is Set<*>) continue

                                val points = value as Set<String>
                                for (point in points) {
                                    if (oldestDate == null || oldestDate.compareTo(point) > 0) {
                                        oldestName = entry.key.name
                                        oldestDate = point
                                        oldestPoints = points
                                    }
                                }
                            }

                            // The owning set is copied, the smallest value is removed, and the
                            // copy is written back under a key that createKey rebuilds from the
                            // entry name.
                            val copy = HashSet<String?>(oldestPoints)
                            copy.remove(oldestDate)
                            preferences[createKey(oldestName)] = copy.filterNotNull().toSet()
                            count = storedCount - 1
                            preferences[PhotoTimelineView.countKey] = count
                            Unit
                        }
                    }

                    // Each new period is added to the set under seriesKey, the count grows by one,
                    // and the period becomes the new last key.
                    val set = HashSet(
                        readPreference(preferences, seriesKey, HashSet<String>()) as Collection<String>,
                    )
                    set.add(periodKey)
                    preferences[seriesKey as Preferences.Key<Set<String>>] = set
                    preferences[PhotoTimelineView.countKey] = count + 1
                    preferences[PhotoTimelineView.lastKey] = periodKey
                }
                // This branch returns null, while kinds 0 and 1 fall through to return Unit.
                return null
            }
        }
        return Unit
    }
}
