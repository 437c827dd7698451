// kotlinx.coroutines channel internals under shrunk names: BufferedChannel's closeOrCancel/tryReceive over a
// public Channel (a failed receive answers ChannelFailed), and ProducerScope.
package ng

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

typealias ProducerScope = kotlinx.coroutines.channels.ProducerScope<Any?>

object ChannelFailed

class BufferedChannel(@JvmField val channel: Channel<Any?>) {
    fun closeOrCancel(cause: Throwable?, cancel: Boolean): Boolean =
        if (cancel) { channel.cancel(cause as? CancellationException ?: CancellationException(cause?.message)); true } else channel.close(cause)

    fun tryReceive(): Any? {
        val result = channel.tryReceive()
        return if (result.isSuccess) result.getOrNull() else ChannelFailed
    }
}
