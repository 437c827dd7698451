/*
 * Wraps a single-line text field: init inflates layout_edittext as its only child, binds the field
 * and a close icon into an EditTextBinding, and wires them up once. The field gets a hint from
 * XML, a bold typeface and a SearchTextWatcher. Clicks on the close icon go to a ClickDispatcher,
 * and window insets go to an InsetsListener. The remaining members read or change the inner
 * EditText through binding.
 */
package com.norteto.gallery.photo.custom

import app.album.actions.ClickDispatcher
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.norteto.gallery.photo.R
import holders.EditTextBinding
import insets.InsetsListener
import app.media.ViewFinder
import styleable.StyleableAttrs
import typefaces.TypefaceUtils
import androidx.core.view.ViewCompat
import actions.SearchTextWatcher

class EditTextBox(
    context: Context, attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {
    val binding: EditTextBinding
    val textWatcher: SearchTextWatcher

    var scale = 0f

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_edittext, this, false)
        addView(rootView)
        // Each required child is looked up inside the inflated root. If one is missing,
        // construction fails with a NullPointerException that names the resource id.
        val editTextOrNull = ViewFinder.findChildViewById(rootView, R.id.edt) as EditText?
        val editText = editTextOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(
                R.id.edt)))
        val imCloseOrNull = ViewFinder.findChildViewById(rootView, R.id.im_close) as ImageView?
        val imClose = imCloseOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(
                R.id.im_close)))
        binding = EditTextBinding(editText, imClose)
        textWatcher = SearchTextWatcher(this, 1)

        attrs?.let {
            // Index 0 is the first attribute of the editTextBox styleable. getString returns null
            // when it is unset, which leaves no hint, and recycle returns the TypedArray to its
            // pool.
            context.obtainStyledAttributes(it, StyleableAttrs.editTextBox, 0, 0).apply {
                editText.hint = getString(0)
                recycle()
            }
        }

        // API 28 and above take the typeface from TypefaceUtils; older versions fall back to bold
        // sans-serif.
        val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypefaceUtils.createTypeface()
        } else {
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        editText.typeface = typeface
        editText.addTextChangedListener(textWatcher)

        imClose.setOnClickListener(ClickDispatcher(17, this))

        ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(29, this))

    }

    val text: String get() = (binding.editText as EditText).text.toString()

    fun enable() {
        binding.editText.isEnabled = true
        binding.imClose.isEnabled = true
    }

    fun disable() {
        binding.editText.isEnabled = false
        binding.imClose.isEnabled = false
    }

    fun setHint(resId: Int) {
        (binding.editText as EditText).setHint(resId)
    }

    fun setText(text: String?) {
        (binding.editText as EditText).setText(text ?: "")
    }

    /** Opens the keyboard on the text field (EditAlbumFragment). */
    fun showSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.showSoftInput(binding.editText, 0)
    }

    companion object {
        const val defaultValue = 0
    }
}
