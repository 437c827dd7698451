/*
 * Reads a body that ends only when the stream ends, passing reads through until -1 and then
 * finishing the codec state. Later reads keep returning -1.
 */
package http1.body

import java.io.IOException
import okio.Buffer

// Unknown length body source

class UnknownLengthBodySource(
  codec: Http1Codec,
) : BaseBodySource(codec) {
  var eofReached = false

  @Throws(IOException::class)
  override fun read(
    sink: Buffer,
    byteCount: Long,
  ): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    if (eofReached) return -1L

    val read = super.read(sink, byteCount)
    if (read == -1L) {
      eofReached = true
      finishSource()
      return -1L
    }
    return read
  }

  @Throws(IOException::class)
  override fun close() {
    if (closed) return
    // Closing before the end finishes the source without draining the rest of the body.
    if (!eofReached) {
      finishSource()
    }
    closed = true
  }
}
