/*
 * A Glide bitmap transformation that turns a photo into a map pin. It fills a fixed path in the
 * given color on a 172x190 bitmap, then draws a center-cropped square of the photo into a rounded
 * inner square. When count is positive, it also writes the count in white.
 */
package app.map2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import app.media2.FontCache
import androidx.core.graphics.PathParser
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

class CountMarkerTransform(val color: Int, val count:Int) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The current time in milliseconds goes into the key, so the key differs each time it is
        // computed.
        val str = "custom_transformation " + System.currentTimeMillis()
        messageDigest.update(str.toByteArray(Charset.forName("UTF-8")))
    }

    override fun transform(bitmapPool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight:Int ): Bitmap {
        val icon = PathParser.createPathFromPathData("M85.76 190c1.06 0 2.66-1.73 2.66-1.73l15.53-16.5h46.92c12.85 0 21.13-8.4 21.13-21.06V21.13C172 8.4 163.72 0 150.87 0H21.13C8.23 0 0 8.24 0 21.13V150.7c0 12.83 8.23 21.07 21.13 21.07h46.38l15.53 16.49s1.6 1.73 2.72 1.73Z")
        val realSize = 172 - 12;
        // Insets the photo area by 6 px on each side, so the square runs from 6 to 166 and is 160
        // px wide inside the 172 px width.
        val rectF = RectF(12 / 2f, 12 / 2f, (realSize + 12 / 2f), (realSize + 12 / 2f))

        // The output is always 172x190 whatever outWidth and outHeight request, and it is created
        // directly rather than taken from bitmapPool.
        val icoPinBitmap = Bitmap.createBitmap(172, 190, Bitmap.Config.ARGB_8888)
        val icoPinGraph = Canvas(icoPinBitmap)
        val color = Paint(Paint.ANTI_ALIAS_FLAG);
        val showAvatarPath = Path()
        //draw graph with selected paths and selected color
        color.color = this.color
        icoPinGraph.drawPath(icon, color)

        showAvatarPath.addRoundRect(rectF, 13f, 13f, Path.Direction.CW)
        //setting avatar's boundaries in the canvas
        icoPinGraph.clipPath(showAvatarPath)
        // Center-crop source rect: a 95x120 image gives smallest 95, left 0 and top 12, so rows 12
        // to 107 are scaled into the 160 px square.
        val smallest = Math.min(toTransform.width, toTransform.height)
        val left = (toTransform.width - smallest) / 2
        val top = (toTransform.height - smallest) / 2
        val originalRect = Rect(left, top, left + smallest, top + smallest)
        val scaleRect = rectF
        icoPinGraph.drawBitmap(toTransform, originalRect, scaleRect, Paint(Paint.FILTER_BITMAP_FLAG))
        if(count > 0) {
            color.color = android.graphics.Color.WHITE
            color.textSize = 31f
            color.typeface = FontCache.getBoldSansSerif()
            // The baseline at (15, 150) lies inside the clipped square, near its lower left
            // corner.
            icoPinGraph.drawText(count.toString(), 15f, 150f, color)
        }
        return  icoPinBitmap
    }
}
