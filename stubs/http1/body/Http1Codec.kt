// Stand-in for OkHttp's HTTP/1 exchange codec (its source, connection and state are private to OkHttp): the
// response source that body sources read, the connection they give up on a failure, and the codec state.
package http1.body

import okio.BufferedSource
import okio.ForwardingTimeout
import okio.Timeout

class Http1Codec(val source: BufferedSource, val connection: Connection) {
    var state = 0

    /** Puts the source's own timeout back in place of the one a finished body forwarded to. */
    fun detachTimeout(timeout: ForwardingTimeout) {
        val oldDelegate = timeout.delegate
        timeout.setDelegate(Timeout.NONE)
        oldDelegate.clearDeadline()
        oldDelegate.clearTimeout()
    }

    interface Connection {
        /** The connection takes no further exchanges. */
        fun noNewExchanges()
    }
}
