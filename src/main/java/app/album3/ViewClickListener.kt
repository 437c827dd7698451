/*
 * Handles clicks in the add-photo sheet. Mode 0 acts on viewMode: view 0 hides the sheet, view 1
 * selects all, and any other view switches back to view 1 with the photo adapter. Other modes
 * confirm the selection.
 */
package app.album3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R
import app.media.ContextUtils

class ViewClickListener(private val mode: Int, private val host: AddPhotoAlbumBottomSheet) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> when (host.viewMode) {
                0 -> host.hideInput()
                1 -> host.selectAll(true, true)
                else -> {
                    host.viewMode = 1
                    (host.binding.rvPhoto as RecyclerView).setAdapter(host.photoAdapter)
                }
            }
            else -> {
                val listSelect = host.selectedIds
                // An empty selection only shows a toast and keeps the sheet open. Otherwise the
                // sheet hides before onConfirm receives selectedIds.
                if (listSelect.isEmpty()) {
                    val ctx = host.context ?: return
                    ContextUtils.showToastResource(ctx, R.string.empty)
                } else {
                    host.hideInput()
                    host.onConfirm?.invoke(listSelect)
                }
            }
        }
    }
}
