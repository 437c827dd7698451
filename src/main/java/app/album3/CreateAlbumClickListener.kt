/*
 * Handles the album sheet's clicks by type. Type 0 dismisses the sheet, and type 1 sends a
 * non-empty title with the selected ids to the sheet callback and then dismisses. Any other type
 * opens a multi-pick fragment seeded with the current selection.
 */
package app.album3

import android.os.Bundle
import android.view.View
import actions.CallbackDispatcher
import com.norteto.gallery.photo.custom.EditTextBox

class CreateAlbumClickListener(val sheet: AlbumSheet, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                sheet.dismiss()
            }
            1 -> {
                val text = (sheet.binding.titleBox as EditTextBox).text
                // An empty title leaves the sheet open and the callback uncalled.
                if (text.isNotEmpty()) {
                    sheet.callback?.invoke(text, sheet.selectedIds)
                    sheet.dismiss()
                }
            }
            else -> {
                val ids = sheet.selectedIds.toLongArray()
                MultiPickFragment().apply {
                    val bundle = Bundle()
                    bundle.putLongArray("id_image", ids)
                    bundle.putBoolean("multi", true)
                    arguments = bundle
                    // The picker reports back to the sheet through a dispatcher bound to it with
                    // code 28.
                    callback = CallbackDispatcher(28, sheet)
                    show(sheet.childFragmentManager, "PickMultiPhoto")
                }
            }
        }
    }
}
