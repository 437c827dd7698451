// Stand-in for the logging library that the obfuscated build folded in as logging.Logger (a Timber-like
// forest): only the two calls that ActivityPanorama makes, written to Android's log. Logger(tag) stands for
// zoomlayout's per-tag logger, which ContentAligner makes and never writes to: it is this shared one.
package logging

import android.util.Log

object Logger {
    @JvmField
    val forest = Forest()

    operator fun invoke(tag: String): Logger = this

    class Forest {
        fun logError() {
            Log.e("Panorama", "panorama setup failed")
        }

        fun logMessage() {
            Log.i("Panorama", "sensor not available")
        }
    }
}
