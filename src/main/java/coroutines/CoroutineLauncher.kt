package coroutines

import kotlinx.coroutines.CoroutineScope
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
}
