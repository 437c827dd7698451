/*
 * One promoted app entry as Gson parses it: name, package name, icon, cover.
 */
package com.norteto.gallery.photo.admob.item

import com.google.gson.annotations.SerializedName

data class ItemAppAds(
    @SerializedName("name") val name: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("cover") val cover: String)
