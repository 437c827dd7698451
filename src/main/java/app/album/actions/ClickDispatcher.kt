package app.album.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.EditTextBox
import app.media.ContextUtils

/**
 * kind 17: EditTextBox's clear icon empties the field. kind 18: a tap on LayoutInfo's address
 * copies it.
 */
class ClickDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            17 -> (target as EditTextBox).setText(null)
            // kind 13: a tap on the Collections tab's map tile opens the map, as its show-all does.
            13 -> androidx.lifecycle.r0_2(16, target)()
            // kinds 6, 9 and 10: a tap on the dimmed background of MainActivity's album menu, hide
            // confirmation or photo long-press menu closes that popup.
            6, 9, 10 -> (target as popup.BasePopup).dismiss(null)
            else -> {
                val text = (v as TextView).text.toString()
                if (text.isEmpty()) return
                val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
                ContextUtils.showToastResource(v.context, R.string.copied_to_clipboard)
            }
        }
    }
}
