/*
 * Runs a search for query and shows the results in two sections, photos and albums.
 * ImportCoroutine.loadAlbums does the lookup on Dispatchers.IO, filling a Ref holder with the
 * photo list and an ArrayList with album previews. Back on the caller's dispatcher, the shared
 * result containers become visible only if either source found something. Each section then shows
 * its list or its empty text and swaps in the new data through a DiffUtil pass.
 */
package actions

import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.album.PreviewAlbum
import app.gallery.PanoramaAdapter
import app.gallery.MixedAdapter
import app.gallery.ListDiffCallback
import app.media.ViewUtils
import app.media.model.Medium
import app.media.task.ImportCoroutine
import com.github.mmin18.widget.RealtimeBlurView
import com.norteto.gallery.photo.activity.ActivitySearch
import com.norteto.gallery.photo.custom.LayoutModeFull
import com.norteto.gallery.photo.custom.TextCustom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class SearchRefreshCoroutine(
    private val activity: ActivitySearch,
    private val query: String,
    private val allowEmpty: Boolean
) {
    suspend fun invokeSuspend() {
        // ObjectRef lets loadAlbums assign the photo list from inside the call; element stays null
        // if it is never set, which is why the checks below use isNullOrEmpty.
        val photos = Ref.ObjectRef<List<Medium>>()
        val albumResults = ArrayList<PreviewAlbum>()
        withContext(Dispatchers.IO) {
            // the search itself runs on the IO dispatcher and fills both result holders
            ImportCoroutine(activity, emptySet(), false).loadAlbums(photos, activity, query, albumResults, allowEmpty)
        }
        // The result is empty only when both sources return nothing; for example, zero photos with
        // two albums still shows the result layouts.
        val empty = photos.element.isNullOrEmpty() && albumResults.isEmpty()
        ViewUtils.setVisible(activity.binding.layoutSearchResult as RelativeLayout, !empty)
        ViewUtils.setVisible(activity.binding.layoutModeFull as LayoutModeFull, !empty)
        ViewUtils.setVisible(activity.binding.blurViewTop as RealtimeBlurView, !empty)
        ViewUtils.setVisible(activity.binding.blurViewBottom as RealtimeBlurView, !empty)
        // When nothing was found, the section adapters keep their previous data and are only
        // hidden behind the containers above.
        if (!empty) {
            activity.viewSearchPhoto.run {
                val photoList = photos.element
                if (!photoList.isNullOrEmpty()) {
                    ViewUtils.hideView(binding.tvEmpty as TextCustom)
                    ViewUtils.showView(binding.rvData as RecyclerView)
                    (binding.rvData as RecyclerView).scrollToPosition(0)
                    // The adapter is held as a Lazy, so reading value creates the PanoramaAdapter
                    // on first use.
                    val photoAdapter = (adapter as Lazy<PanoramaAdapter>).value
                    val oldData = photoAdapter.photos
                    // The diff runs before oldData is cleared, because oldData is the adapter's
                    // own photos list and clearing it first would leave the old side empty.
                    val diffResult = DiffUtil.calculateDiff(
                        ListDiffCallback(oldData, photoList, 2)
                    )
                    oldData.clear()
                    oldData.addAll(photoList)
                    // Updates are dispatched after the list holds the new items, so the
                    // notifications line up with the data.
                    diffResult.dispatchUpdatesTo(photoAdapter)
                } else {
                    // A section with no hits shows its empty text, while the other section may
                    // still list results.
                    ViewUtils.showView(binding.tvEmpty as TextCustom)
                    ViewUtils.hideView(binding.rvData as RecyclerView)
                }
            }
            activity.viewSearchAlbum.run {
                if (albumResults.isNotEmpty()) {
                    ViewUtils.hideView(binding.tvEmpty as TextCustom)
                    ViewUtils.showView(binding.rvData as RecyclerView)
                    (binding.rvData as RecyclerView).scrollToPosition(0)
                    val albumAdapter = adapter as MixedAdapter
                    val oldData = albumAdapter.data as ArrayList<Any>
                    // This works the same way as the photo section: the diff is taken against the
                    // adapter's live data list before that list is replaced.
                    val diffResult = DiffUtil.calculateDiff(
                        ListDiffCallback(oldData, albumResults, 0)
                    )
                    oldData.clear()
                    oldData.addAll(albumResults)
                    diffResult.dispatchUpdatesTo(albumAdapter)
                } else {
                    ViewUtils.showView(binding.tvEmpty as TextCustom)
                    ViewUtils.hideView(binding.rvData as RecyclerView)
                }
            }
            when {
                // Photos take precedence, so when both kinds are found the status is true, and
                // only albums gives false.
                !photos.element.isNullOrEmpty() -> {
                    (activity.binding.layoutModeFull as LayoutModeFull).setStatus(true)
                }
                albumResults.isNotEmpty() -> {
                    (activity.binding.layoutModeFull as LayoutModeFull).setStatus(false)
                }
            }
        }
    }
}
