/*
 * Collects flow values and acts on the value according to type, with target cast to the class that
 * branch needs, so each instance must pair a type with a matching target. Type 0 refreshes a
 * DataStoreImpl, type 1 runs a search, type 2 syncs photo favourites on MainActivity, and any
 * other type forwards values into a ProducerScope channel.
 */
package app.async

import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineLauncher
import app.flow.FlowSymbols
import app.media.model.FavoriteEntity
import app.media.model.GalleryItem
import app.media.model.PhotoItem
import app.stateflow.FlowCollector
import com.norteto.gallery.photo.activity.ActivitySearch
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.channels.ProducerScope
import photo.grid.PhotoListLoader

class TaskDispatcher(
    @JvmField val type: Int,
    @JvmField val target: Any
) : FlowCollector {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val retur = target as DataStoreImpl
                // readState(true) runs only when the cached current state is not a FailureResult.
                if (retur.stateCache.currentState() !is FailureResult) retur.readState(true)
            }

            1 -> {
                val get = target as ActivitySearch
                val place = value as String
                // The emitted value must be a String; it is searched with false as the second
                // argument.
                get.search(place, false)
            }

            2 -> {
                val et = target as MainActivity
                val timeMillis = value as List<FavoriteEntity>
                val media = et.galleryView
                val order = media.adapter
                val lastModifiedDirectory = order.items
                val name = lastModifiedDirectory.iterator()
                // Sync the favourite flag of each photo with the new favourites list
                outer@ while (name.hasNext()) {

                    val continuation = name.next()
                    val aCloneObject = continuation as GalleryItem
                    if (aCloneObject !is PhotoItem) continue
                    val medium = aCloneObject.medium
                    val mId = medium.mediaStoreId
                    // A flag changes only when it disagrees with the list: for example, a
                    // favourite medium with id 42 and a list holding only 7 is cleared, and a
                    // non-favourite whose id is in the list is set; matching cases skip to the
                    // next item.
                    if (medium.isFavorite) {
                        for (favorite in timeMillis) {
                            if (favorite.mediaId == mId) continue@outer
                        }
                        medium.isFavorite = false
                    } else {
                        // With an empty list no non-favourite can be turned on, so those items are
                        // skipped without scanning.
                        if (timeMillis.isEmpty()) continue
                        val favorite = timeMillis.iterator()
                        var found = false
                        while (favorite.hasNext()) {
                            if (favorite.next().mediaId == mId) {
                                found = true
                                break
                            }
                        }
                        if (!found) continue
                        medium.isFavorite = true
                    }

                    // Only rows whose flag changed are notified, each found by indexOf over the
                    // adapter's items.
                    val position = lastModifiedDirectory.indexOf(aCloneObject)
                    if (position != -1) order.notifyItemChanged(position)
                }

                val contentAdapter = et.contentAdapter
                // The favourites section is reloaded in the activity's lifecycleScope only when a
                // contentAdapter exists.
                if (contentAdapter != null) {
                    val kt = et.lifecycleScope
                    val toContentValues = contentAdapter.favoritesSection
                    CoroutineLauncher.launch(
                        kt,
                        null,
                        null,
                        { PhotoListLoader(1, toContentValues)() },
                        3
                    )
                }
            }

            else -> {
                val each = target as ProducerScope<Any?>
                // A null value goes through the channel as FlowSymbols.NULL, and send suspends
                // while the channel cannot take it.
                val ready = value ?: FlowSymbols.NULL
                each.channel.send(ready)
            }
        }
    }
}
