// Stand-in for kotlinx.coroutines' ProducerCoroutine: a producer scope over a channel whose block runs in a new
// coroutine; the channel closes when the block ends (with its failure, if any).
package channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

class ProducerJob(override val coroutineContext: CoroutineContext, private val ch: Channel<Any?>) :
    ProducerScope<Any?>, SendChannel<Any?> by ch, ReceiveChannel<Any?> by ch {

    override val channel: SendChannel<Any?> get() = this

    @Suppress("UNCHECKED_CAST")
    fun start(start: CoroutineStart, receiver: ProducerJob, block: Any?) {
        CoroutineScope(coroutineContext).launch(start = start) {
            val failure = runCatching { (block as suspend (ProducerScope<Any?>) -> Any?)(receiver) }.exceptionOrNull()
            ch.close(failure)
        }
    }
}
