/*
 * Text view whose typeface is set from FontCache.getMediumFont after construction, replacing any
 * typeface chosen by XML attributes.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.util.AttributeSet
import app.media2.FontCache
import androidx.appcompat.widget.AppCompatTextView

class TextOS(
    context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        typeface = FontCache.getMediumFont(context)
    }
}
