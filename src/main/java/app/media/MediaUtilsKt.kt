/*
 * Android helpers for the media screens: one condenses an Address into a short place label, one
 * reverse-geocodes coordinates to a single Address, one maps a month index to its full name, one
 * picks the first positive of three parsed longs, and one loads a Medium into an ImageView through
 * Glide. The functions share no state and can be called in any order, but geocodeLocation
 * suspends, so it needs a coroutine.
 */
@file:JvmName("MediaUtilsKt")

package app.media

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.widget.ImageView
import app.media.model.Medium
import app.media.task.Extensions
import app.media2.GeocodeContinuationListener
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.norteto.gallery.photo.R
import gallery.viewer.GeocoderCompat
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

/**
 * Joins the sub-locality, the sub-admin area (or the locality when that is missing) and the
 * admin area of this address, skipping missing parts.
 */
fun Address.formatAddress(): String {
    val componentList = mutableListOf<String?>()
    componentList.add(getSubLocality())
    componentList.add((if (!getSubAdminArea().isNullOrEmpty()) getSubAdminArea() else getLocality()))
    componentList.add(getAdminArea())
    return componentList.filterNotNull().joinToString(", ")
}

/**
 * From API 33 the asynchronous Geocoder call resumes this coroutine through the listener; older
 * releases use the synchronous lookup limited to one result. Any exception yields null.
 */
suspend fun Context.geocodeLocation(latitude: Double, longitude: Double): Address? {
    return try {
        val geocoder = Geocoder(this, Locale.getDefault())
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            suspendCoroutine<Address?> { continuation ->
                val addressListener = GeocodeContinuationListener(continuation)
                GeocoderCompat.requestAddresses(geocoder, latitude, longitude, addressListener)
            }
        } else {
            geocoder.getFromLocation(latitude, longitude, 1)?.getOrNull(0)
        }
    } catch (_: Exception) {
        null
    }
}

/**
 * Month is zero-based: 0 gives January and 10 gives November. Every other value, including 11,
 * negatives and numbers above 11, falls through to December.
 */
fun Context.monthName(month: Int): String {
    return when (month) {
        0 -> getString(R.string.full_january)
        1 -> getString(R.string.full_february)
        2 -> getString(R.string.full_march)
        3 -> getString(R.string.full_april)
        4 -> getString(R.string.full_may)
        5 -> getString(R.string.full_june)
        6 -> getString(R.string.full_july)
        7 -> getString(R.string.full_august)
        8 -> getString(R.string.full_september)
        9 -> getString(R.string.full_october)
        10 -> getString(R.string.full_november)
        else -> getString(R.string.full_december)
    }
}

/**
 * Returns the first value above zero, checked in argument order, and a null argument counts as -1.
 * The third value is returned as is, so (null, null, null) gives -1.
 */
fun firstPositiveLong(first: String?, second: String?, third: String?): Long {
    val f = if (first != null) Extensions.parseLong(first) else -1L
    val s = if (second != null) Extensions.parseLong(second) else -1L
    val t = if (third != null) Extensions.parseLong(third) else -1L
    if (f > 0) return f
    if (s > 0) return s
    return t
}

fun Medium.loadMediaInto(
    image: ImageView,
    centerCrop: Boolean
) {
    // Center-crop fills the view and cuts off overflow; fit-center shows the whole image inside
    // it.
    val rectTransitionFactory: BitmapTransformation = if (centerCrop) CenterCrop() else FitCenter()
    // Signing with the cache key ties Glide's memory and disk entries to it, so a changed key
    // reloads the image instead of showing the cached one.
    val opts = RequestOptions().signature(cacheKey())
        .priority(Priority.IMMEDIATE)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .transform(rectTransitionFactory)
    Glide.with(image.context).load(effectivePath()).apply(opts).into(image)
}
