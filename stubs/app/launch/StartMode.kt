// kotlinx.coroutines' CoroutineStart under the obfuscated build's name.
package app.launch

typealias StartMode = kotlinx.coroutines.CoroutineStart
