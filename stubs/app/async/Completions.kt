// JobSupport.makeCompleting as the DataStore actor's cleanup calls it on an update's ack: a failed completion
// completes the ack exceptionally.
package app.async

fun kotlinx.coroutines.CompletableDeferred<Any?>.makeCompleting(state: lg.CompletedExceptionally): Boolean =
    completeExceptionally(state.cause)
