// Stand-in for an obfuscated library internal (k4.t_2): a deferred call of a.j(b).
package k4

class t_2(@JvmField val a: Target, @JvmField val b: Any?) {
    fun interface Target {
        fun j(value: Any?): Any?
    }
}
