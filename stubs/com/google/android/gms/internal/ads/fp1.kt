// Stand-in for a flag set builder bundled in the ads SDK (ExoPlayer's FlagSet.Builder; not served): a(i) adds flag i.
package com.google.android.gms.internal.ads

class fp1(@Suppress("UNUSED_PARAMETER") kind: Int) {
    val flags = HashSet<Int>()

    fun a(flag: Int) {
        flags.add(flag)
    }
}
