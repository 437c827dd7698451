// Media3's Log helper under the name the renderer code uses.
package app.logging

object MediaLog {
    @JvmStatic fun logError(tag: String, message: String, error: Throwable?) = androidx.media3.common.util.Log.e(tag, message, error)
}
