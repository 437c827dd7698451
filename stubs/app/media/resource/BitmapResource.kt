// Stand-in for ML Kit's input image (not served here): a decoded bitmap handed to the labeler.
package app.media.resource

import android.graphics.Bitmap

class BitmapResource(@JvmField val bitmap: Bitmap) {
    companion object {
        // ML Kit logs each image's creation; this stand-in keeps no log.
        @JvmStatic
        fun recordCreation(format: Int, height: Int, width: Int, byteCount: Int, startMillis: Long) {
        }
    }
}
