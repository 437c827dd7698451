// kotlinx.coroutines' Mutex under the obfuscated build's name (g = unlock, actions/LibraryMembers.kt), and
// b_2, the lock waiter that CallbackDispatcher 27 is built for (its owner is not used).
package ug

typealias c_2 = kotlinx.coroutines.sync.Mutex

typealias b_2 = kotlinx.coroutines.CancellableContinuation<*>
