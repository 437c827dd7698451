/*
 * Named ad toggle that Gson fills, with a percent-chance draw.
 */
package com.norteto.gallery.photo.admob.item

import com.google.gson.annotations.SerializedName
import java.util.Random

data class ItemConfig(
    @SerializedName("name") val name: String = "",
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("number") val number: Int = 50) {
    // number is the chance in percent when enabled
    fun shouldShow(): Boolean {
        // nextInt(100) gives 0 to 99, so 0 never passes and 100 always passes.
        return enable && Random().nextInt(100) < number
    }
}
