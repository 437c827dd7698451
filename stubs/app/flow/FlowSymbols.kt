// kotlinx.coroutines' internal flow symbols: NULL stands for a null value inside a channel, NO_VALUE for
// "nothing received yet".
package app.flow

object FlowSymbols {
    @JvmField val NULL: Any = Symbol("NULL")
    @JvmField val NO_VALUE: Any = Symbol("NO_VALUE")

    class Symbol(private val name: String) { override fun toString() = name }
}
