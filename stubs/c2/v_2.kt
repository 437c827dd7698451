// Stand-in for the R8 API outline (c2.v_2) that makes the platform's topics request builder.
package c2

import android.adservices.topics.GetTopicsRequest

object v_2 {
    @JvmStatic
    fun f(): GetTopicsRequest.Builder = GetTopicsRequest.Builder()

    @JvmStatic
    fun g(builder: GetTopicsRequest.Builder): GetTopicsRequest.Builder = builder
}
