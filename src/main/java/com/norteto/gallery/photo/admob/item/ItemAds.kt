package com.norteto.gallery.photo.admob.item

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the ad settings. Every parameter has a default, so Kotlin gives a no-arg
 * constructor and absent JSON fields keep these values.
 */
data class ItemAds(
    @SerializedName("intervalInterstitialAd") val intervalInterstitialAd: Int = 35,
    @SerializedName("admob") val admob: Boolean = false,
    @SerializedName("banner") val bannerConfig: ArrayList<ItemConfig> = arrayListOf(),
    @SerializedName("interstitial") val interstitialConfig: ArrayList<ItemConfig> = arrayListOf(),
    @SerializedName("native") val nativeConfig: ArrayList<ItemConfig> = arrayListOf()
) {
    // Falls back to a default config when no "language" entry is present
    fun getLanguageConfig(): ItemConfig = interstitialConfig.firstOrNull { it.name == "language" } ?: ItemConfig()

    // Whether AdMob is tried before LevelPlay.
    fun preferAdMob(): Boolean = admob
}
