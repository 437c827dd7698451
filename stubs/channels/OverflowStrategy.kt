// kotlinx's buffer overflow policy under the name the compiled controller code uses.
package channels

typealias OverflowStrategy = kotlinx.coroutines.channels.BufferOverflow
