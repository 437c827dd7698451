/*
 * Reads a body of known length, asking for no more than the bytes still owed and finishing the
 * source as soon as that count reaches zero. If the stream ends early, the connection is barred
 * from new exchanges and a ProtocolException is thrown.
 */
package http1.body

import httputil.HttpUtil
import java.io.IOException
import java.net.ProtocolException
import okio.Buffer

class FixedLengthBodySource(
  codec: Http1Codec,
  var bytesRemaining: Long,
) : BaseBodySource(codec) {
  init {
    // An empty body is finished at once, so a later read just returns -1.
    if (bytesRemaining == 0L) {
      finishSource()
    }
  }

  @Throws(IOException::class)
  override fun read(
    sink: Buffer,
    byteCount: Long,
  ): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    if (bytesRemaining == 0L) return -1L

    // With 10 bytes remaining and 8192 requested, at most 10 are read, so bytes past this body
    // stay unread.
    val read = super.read(sink, minOf(bytesRemaining, byteCount))
    if (read == -1L) {
      codec.connection.noNewExchanges()
      val e = ProtocolException("unexpected end of stream")
      finishSource()
      throw e
    }

    bytesRemaining -= read
    if (bytesRemaining == 0L) {
      finishSource()
    }
    return read
  }

  @Throws(IOException::class)
  override fun close() {
    if (closed) return

    if (bytesRemaining != 0L) {
      // Tries to drain the rest of the body within 100 ms; an I/O failure counts as not drained
      val discarded =
        try {
          HttpUtil.skipAll(this, 100)
        } catch (e: IOException) {
          false
        }
      // An undrained connection would have leftover body bytes, so no new exchanges may use it.
      if (!discarded) {
        codec.connection.noNewExchanges()
        finishSource()
      }
    }

    closed = true
  }
}
