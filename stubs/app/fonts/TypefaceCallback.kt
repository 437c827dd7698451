// androidx.core's ResourcesCompat.FontCallback shape under the names the font code calls.
package app.fonts

import android.graphics.Typeface

interface TypefaceCallback {
    fun onTypefaceRetrieved(typeface: Typeface)
    fun onTypefaceFailed(reason: Int)
}
