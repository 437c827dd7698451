package photo.grid

import android.content.Intent
import app.gallery.ui2.CollectionItemView
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.collection.ActivityAllTrips
import com.norteto.gallery.photo.activity.collection.ActivityRecentDays
import com.norteto.gallery.photo.activity.collection.ActivityShowMemory

/**
 * "Show all" of a Collections row: kind 0 (Memories) opens the memories screen, 1 (Recent days) the
 * recent-days screen, 2 (Trips) all trips.
 */
class ShowAllClickHandler(val host: CollectionItemView, val kind: Int) : () -> Unit {
    override fun invoke() {
        val screen = when (kind) {
            0 -> ActivityShowMemory::class.java
            1 -> ActivityRecentDays::class.java
            else -> ActivityAllTrips::class.java
        }
        ContextUtils.startActivitySafely(host.context, Intent(host.context, screen))
    }
}
