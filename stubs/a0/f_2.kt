// Stand-in for an obfuscated library internal (a0.f_2) that only holds the r4.b_2 value set in h.
package a0

class f_2 {
    @JvmField
    var h: r4.b_2? = null
}
