/*
 * Reacts to text edits for one of two targets, chosen by kind. For the search activity it pushes
 * each new text into queryFlow and swaps the action icon. For an EditTextBox it shows the close
 * icon only while there is text. Only onTextChanged does any work.
 */
package actions

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.ImageView
import app.media.ViewUtils
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.ActivitySearch
import com.norteto.gallery.photo.custom.EditTextBox

class SearchTextWatcher(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val activity = target as ActivitySearch
                // Every keystroke is written to queryFlow; the debouncing happens where queryFlow
                // is collected.
                activity.queryFlow.value = s.toString()
                // Null or empty text shows the mic icon, and any text shows the close icon.
                if (s.isNullOrEmpty()) {
                    (activity.binding.imSearchAction as ImageView).setImageResource(R.drawable.ic_mic)
                } else {
                    (activity.binding.imSearchAction as ImageView).setImageResource(R.drawable.ic_close)
                }
            }
            else -> {
                // Every kind other than 0 assumes the target is an EditTextBox, and any other type
                // fails this cast.
                val widget = target as EditTextBox
                val isEmpty = s.isNullOrEmpty()
                ViewUtils.setVisibleIf(widget.binding.imClose as ImageView, !isEmpty)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }
}
