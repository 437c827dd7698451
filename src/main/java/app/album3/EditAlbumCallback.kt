/*
 * Receives picker results for EditAlbumFragment. Type 0 takes a Medium, makes its id the album
 * preview and loads it into the preview image. Other types take a new id list and replace the
 * fragment's selection. If the preview id is no longer selected, they switch the preview to the
 * last selected id and load that medium on the IO dispatcher.
 */
package app.album3

import app.media.ContextUtils
import app.media.loadMediaInto
import app.media.model.Medium
import com.google.android.material.imageview.ShapeableImageView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditAlbumCallback(val fragment: EditAlbumFragment, val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                val medium = p1 as Medium
                fragment.selectedImage?.album?.preview = medium.mediaStoreId
                medium.loadMediaInto(fragment.binding.adapter as ShapeableImageView, true)
            }
            else -> {
                val value = p1 as ArrayList<Long>
                fragment.selectedIds.clear()
                fragment.selectedIds.addAll(value)
                // The current cover is no longer part of the album, pick a new one
                if (!fragment.selectedIds.contains(fragment.selectedImage?.album?.preview)) {
                    // For selected ids [5, 9, 12] and preview 3, the preview becomes 12. An empty
                    // selection gives -1.
                    val preview = fragment.selectedIds.lastOrNull() ?: -1L
                    fragment.selectedImage?.album?.preview = preview

                    fragment.lifecycleScope.launch {
                        // The DAO lookup runs on IO. A missing context or DAO yields null, and the
                        // image is then left unchanged.
                        val medium = withContext(Dispatchers.IO) {
                            val dao = ContextUtils.getMemoryDao(fragment.context ?: return@withContext null)
                                ?: return@withContext null
                            dao.getById(preview)
                        }
                        // Loading resumes on lifecycleScope's main dispatcher.
                        if (medium != null) medium.loadMediaInto(fragment.binding.adapter as ShapeableImageView, true)
                    }
                }
            }
        }
    }
}
