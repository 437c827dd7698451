package coroutines

import app.async.GalleryCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * kotlinx.coroutines' launch as the shrunk code calls it: a null context or start takes the
 * default (the mask says which ones were left out).
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope?,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend (CoroutineScope) -> Any?,
        mask: Int
    ): Job = scope!!.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }

    /** kotlinx.coroutines' async: the Deferred completes with the block's value. */
    @JvmStatic
    fun startAsync(scope: CoroutineScope, block: GalleryCoroutine): Deferred<Any?> = scope.async { block.produce(this) }

    /** kotlinx.coroutines' CoroutineScope(context). */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
