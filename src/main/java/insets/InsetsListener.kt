package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.norteto.gallery.photo.custom.EditTextBox

/** kind 29: when the keyboard goes away, the text box gives up its focus. */
class InsetsListener(
    @JvmField val kind: Int,
    @JvmField val target: View,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
            (target as EditTextBox).binding.editText.clearFocus()
        }
        return insets
    }
}
