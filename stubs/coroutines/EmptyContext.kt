// kotlinx's empty coroutine context under the name the compiled controller code uses.
package coroutines

typealias EmptyContext = kotlin.coroutines.EmptyCoroutineContext
