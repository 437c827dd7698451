/*
 * Image view whose drawing is clipped to a fixed outline. The outline is parsed once and kept
 * unmodified in shape. On every size change it is copied into paths, scaled uniformly to fit and
 * centred, and onDraw clips to paths before the image is drawn.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import app.tasks.ShowCategoryJob
import androidx.appcompat.widget.AppCompatImageView

class ImageIOS(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {


    val paths: Path = Path(ShowCategoryJob.parsePath("M62.13 1.86C60.53 0.26 58.26 0 55.58 0H8.34c-2.64 0-4.9 0.25-6.5 1.85C0.24 3.45 0 5.7 0 8.35L0.03 55.6c0 2.69 0.24 4.93 1.84 6.53C3.47 63.74 5.74 64 8.4 64h47.2c2.69 0 4.95-0.25 6.55-1.85 1.6-1.6 1.84-3.85 1.84-6.54L63.97 8.37c0-2.68-0.24-4.91-1.84-6.51Z"))
    val bounds = RectF()
    /**
     * Untouched copy of the parsed outline, so later resizes never build on earlier transforms.
     */
    private val shape = Path(paths)

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(paths)
        super.onDraw(canvas)
    }

    /**
     * Scales the path to fit the view and centres it, each time from the untransformed shape.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paths.set(shape)
        paths.computeBounds(bounds, true)

        val scaleWidth = w / bounds.width()
        val scaleHeight = h / bounds.height()
        // The smaller ratio wins so the whole outline fits. For example, bounds of 50×50 in a
        // 200×100 view give ratios 4 and 2, so scale is 2, the shape becomes 100×100, left is 50
        // and top is 0.
        var scale = scaleWidth

        if (scaleWidth > scaleHeight) {
            scale = scaleHeight
        }

        val width = bounds.width() * scale
        val height = bounds.height() * scale
        val left = (w - width) / 2
        val top = (h - height) / 2

        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postTranslate(left, top)
        paths.transform(matrix)

    }
}
