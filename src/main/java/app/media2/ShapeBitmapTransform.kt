/*
 * Glide bitmap transformation that draws a fixed filled shape in the given color on a new 129 by
 * 152 bitmap. It then draws a square center crop of the source image into a rounded rectangle
 * inset inside that shape. The cache key mixes in the current time, so keys made at different
 * moments differ.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.PathParser
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.math.min

class ShapeBitmapTransform(val color: Int) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // A fixed label plus the current millisecond time is hashed as UTF-8, so the digest
        // depends on when it is called.
        messageDigest.update("custom_transformation ${System.currentTimeMillis()}".toByteArray(Charset.forName("UTF-8")))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Fixed path data whose coordinates fit the 129 by 152 bitmap created below.
        val svgPath = "M64.38 152c2.64 0 5.1-1.1 7.44-5.07l10.82-17.8h19.55c17.45 0 26.81-9.5 26.81-26.38V26.38C129 9.5 119.64 0 102.2 0H26.8C9.37 0 0 9.45 0 26.38v76.37c0 16.94 9.36 26.38 26.8 26.38h19.32l10.83 17.8c2.34 3.98 4.8 5.07 7.43 5.07Z"
        val path = Path(PathParser.createPathFromPathData(svgPath))
        // The image area spans 7 to 122 on both axes, a 115 by 115 square.
        val bounds = RectF(7f, 7f, 122f, 122f)

        val bitmap = Bitmap.createBitmap(129, 152, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)


        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        // The shape is filled before the clip is set, so the clip does not cut the shape itself.
        canvas.drawPath(path, paint)

        val roundPath = Path()
        roundPath.addRoundRect(bounds, 19f, 19f, Path.Direction.CW)
        // From here on, drawing is limited to the rounded square with 19 pixel corner radii, so
        // the image gets rounded corners over the filled shape.
        canvas.clipPath(roundPath)

        // Center-crop the source to a square before drawing it into the rounded area.
        val size = toTransform.run { min(width, height) }
        // For a 300 by 200 source, size is 200, dx is 50 and dy is 0, so the source rectangle is
        // (50, 0, 250, 200), scaled into the 115 pixel square.
        val dx = (toTransform.width - size) / 2
        val dy = (toTransform.height - size) / 2
        canvas.drawBitmap(
            toTransform,
            Rect(dx, dy, dx + size, dy + size),
            bounds,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return bitmap
    }
}
