// Stand-in for DataStore's DataStoreImpl internals as the data/updateData lambdas use them (datastore-core keeps
// them internal): the store scope, the in-memory state cache with its flow, and the write actor's queue, whose
// messages the consumer (TaskLambda kind 3) hands to the store's update function.
package app.async

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.MutableStateFlow

class UpdateMessage(
    @JvmField val transform: suspend (Any?) -> Any?,
    @JvmField val ack: CompletableDeferred<Any?>,
    @JvmField val lastState: StoreState,
    @JvmField val callerContext: CoroutineContext
)

class StoreCache {
    @JvmField val flow = MutableStateFlow<StoreState>(EmptyState)
    val currentState: StoreState get() = flow.value
}

class WriteActor(@JvmField val scope: CoroutineScope, @JvmField val consume: suspend (UpdateMessage) -> Unit) {
    @JvmField val messageQueue = Channel<UpdateMessage>(Channel.UNLIMITED)
    @JvmField val remainingMessages = MutableStateFlow(AtomicInteger(0))
}

class StoreImpl<T>(@JvmField val scope: CoroutineScope) {
    @JvmField val cache = StoreCache()
    @JvmField var collectors = 0

    /** Applies an update: the transform's result becomes the new data, one version up. */
    @JvmField val writeActor = WriteActor(scope) { message ->
        val result = runCatching {
            val current = cache.currentState
            val old = (current as? InProgress)?.value
            val new = message.transform(old)
            cache.flow.value = InProgress(new, new.hashCode(), current.level.coerceAtLeast(0) + 1)
            new
        }
        message.ack.completeWith(result)
    }

    fun readState(): StoreState = cache.currentState
}
