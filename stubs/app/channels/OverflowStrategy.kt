// kotlinx.coroutines' BufferOverflow under the name the copied flow code uses.
package app.channels

typealias OverflowStrategy = kotlinx.coroutines.channels.BufferOverflow
