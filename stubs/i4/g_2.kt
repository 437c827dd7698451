// Stand-in for an obfuscated Room internal (i4.g_2, an invalidation-tracker holder): a is its database
// (p() open, s() in a transaction), a() runs its refresh. Left to the concrete holder.
package i4

abstract class g_2 {
    abstract val a: v_2

    abstract fun a(): Any?
}
