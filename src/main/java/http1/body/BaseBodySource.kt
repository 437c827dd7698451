/*
 * Base for HTTP/1 response body sources, which reads through the codec's source under its own
 * forwarding timeout. A failed read stops new exchanges on the connection and finishes the source
 * before rethrowing. finishSource moves the codec from the body-reading state to closed.
 */
package http1.body

import java.io.IOException
import okio.Buffer
import okio.ForwardingTimeout
import okio.Source
import okio.Timeout

abstract class BaseBodySource(
  val codec: Http1Codec,
) : Source {
  val timeout = ForwardingTimeout(codec.source.timeout())
  var closed = false

  override fun timeout(): Timeout = timeout

  @Throws(IOException::class)
  override fun read(
    sink: Buffer,
    byteCount: Long,
  ): Long {
    try {
      return codec.source.read(sink, byteCount)
    } catch (e: IOException) {
      codec.connection.noNewExchanges()
      finishSource()
      throw e
    }
  }

  fun finishSource() {
    // A second finish does nothing, but any state other than reading the body throws.
    if (codec.state == STATE_CLOSED) return
    if (codec.state != STATE_READING_RESPONSE_BODY) {
      throw IllegalStateException("state: ${codec.state}")
    }

    codec.detachTimeout(timeout)
    codec.state = STATE_CLOSED
  }

  companion object {
    private const val STATE_READING_RESPONSE_BODY: Int = 5
    private const val STATE_CLOSED: Int = 6
  }
}
