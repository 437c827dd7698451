// Stand-in for the logging library that the obfuscated build folded in as logging.Logger (a Timber-like
// forest): only the two calls that ActivityPanorama makes, written to Android's log.
package logging

import android.util.Log

object Logger {
    @JvmField
    val forest = Forest()

    class Forest {
        fun logError() {
            Log.e("Panorama", "panorama setup failed")
        }

        fun logMessage() {
            Log.i("Panorama", "sensor not available")
        }
    }
}
