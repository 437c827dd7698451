package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import app.media.resource.BitmapResource
import java.io.IOException

/**
 * Decodes [uri] as an ARGB_8888 bitmap. The first pass reads only the bounds; the sample size
 * doubles while both halved dimensions stay at or above 1024 pixels. Returns null when the
 * stream can't be opened or decoded.
 */
@Throws(IOException::class)
fun loadSampledBitmap(context: Context, uri: Uri): BitmapResource? {
    val options = BitmapFactory.Options()
    // This first pass reads only the size, so no pixel memory is allocated.
    options.inJustDecodeBounds = true
    val resolver = context.getContentResolver()
    resolver.openInputStream(uri)?.use { headerStream ->
        BitmapFactory.decodeStream(headerStream, null as android.graphics.Rect?, options)
    }
    val imgH = options.outHeight
    val imgW = options.outWidth
    var sampleSize = 1
    // Example: 4000x3000 halves to 2000x1500, giving sample size 2 and a 2000x1500 decode. If the
    // bounds read fails, the sizes are -1 and the sample size stays 1.
    if (imgH > 1024 || imgW > 1024) {
        var h = imgH / 2
        var w = imgW / 2
        while (h / sampleSize >= 1024 && w / sampleSize >= 1024) {
            sampleSize *= 2
        }
    }
    options.inSampleSize = sampleSize
    options.inJustDecodeBounds = false
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    // A new stream is opened because the first one was read and closed.
    val raw: Bitmap? = resolver.openInputStream(uri)?.use { frameStream ->
        BitmapFactory.decodeStream(frameStream, null as android.graphics.Rect?, options)
    }
    // The stream could not be opened, or the data could not be decoded.
    if (raw == null) {
        return null
    }
    var result: Bitmap

    // The decoder may not honour inPreferredConfig, so copying makes the result ARGB_8888.
    if (raw.getConfig() != Bitmap.Config.ARGB_8888) {
        result = raw.copy(Bitmap.Config.ARGB_8888, false)
    } else {
        result = raw
    }
    val start = android.os.SystemClock.elapsedRealtime()
    val resource = BitmapResource(result)
    BitmapResource.recordCreation(1, result.getHeight(), result.getWidth(), result.getAllocationByteCount(), start)
    return resource
}
