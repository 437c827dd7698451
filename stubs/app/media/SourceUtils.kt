// okio's Source.buffer() under the helper name the compiled HPACK code calls.
package app.media

import okio.BufferedSource
import okio.Source
import okio.buffer

object SourceUtils {
    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()
}
