package pg

import kotlin.coroutines.CoroutineContext

// Stand-in for kotlinx-coroutines' internal SafeCollector: g is the context the flow is collected in.
class u_2(@JvmField val g: CoroutineContext)
