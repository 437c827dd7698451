// kotlin.Unit under its shortened name.
package mf

object k_2 {
    @JvmField
    val a: Unit = Unit
}
