// Stand-in for Play Billing's internal immutable list (zzco.copyOf): an unmodifiable copy of a list.
package com.google.android.gms.internal.play_billing

object r_2 {
    @JvmStatic
    fun <T> l(list: Collection<T>): List<T> = java.util.Collections.unmodifiableList(ArrayList(list))
}
