// kotlinx.coroutines' main dispatcher under the name the compiled code reads.
package dispatchers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object DefaultDispatchers {
    @JvmStatic
    val dispatcher: MainCoroutineDispatcher get() = Dispatchers.Main
}
