// Stand-in for ironSource's string-concatenation helper (the SDK is not served) that the merged Shimmer code
// calls: the text followed by the number.
package com.ironsource.adqualitysdk.sdk.i

object a0_2 {
    @JvmStatic
    fun g(value: Int, text: String): String = text + value
}
