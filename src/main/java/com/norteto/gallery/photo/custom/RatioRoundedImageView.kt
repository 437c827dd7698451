/*
 * Image view that rounds the corners of the drawn image itself, not of the view. It clips to a
 * rounded rectangle around the area where the image matrix places the drawable.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.norteto.gallery.photo.R
import androidx.appcompat.widget.AppCompatImageView

class RatioRoundedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    val cornerRadius = context.resources.getDimension(R.dimen._20sdp)
    val clipPath = Path()
    val sourceRect = RectF()
    val mappedRect = RectF()

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable
        if (drawable == null) {
            super.onDraw(canvas)
            return
        }

        val matrix = imageMatrix
        val intrinsicWidth = drawable.intrinsicWidth.toFloat()
        val intrinsicHeight = drawable.intrinsicHeight.toFloat()

        sourceRect.set(0f, 0f, intrinsicWidth, intrinsicHeight)
        // Mapping through imageMatrix gives the image's on-screen rectangle after the scale type
        // is applied, for example letterboxed bounds under fitCenter.
        matrix.mapRect(mappedRect, sourceRect)

        clipPath.reset()
        clipPath.addRoundRect(mappedRect, cornerRadius, cornerRadius, Path.Direction.CW)

        val save = canvas.save()
        canvas.clipPath(clipPath)
        try {
            super.onDraw(canvas)
        } finally {
            // restoreToCount in finally removes the clip even if drawing throws.
            canvas.restoreToCount(save)
        }
    }
}
