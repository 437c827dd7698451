/*
 * Holds metadata for one media store entry as a serializable value: size, location, frame rate,
 * camera details and shot-type flags, plus a mutable search string. One secondary constructor
 * takes frameRate and typeVideo and sets every camera field to null and every flag to false. The
 * other takes the camera fields, sets frameRate to 0 and keeps the default typeVideo of 2.
 * searchStr stays empty until buildSearchString fills it.
 */
package app.media.model2

import java.io.Serializable
import app.media.task.toSearchText

/**
 * searchStr is a constructor var, so it takes part in equals and hashCode, and their results
 * change after buildSearchString runs.
 */
data class ExifData(
	val mediaStoreId: Long,
	val width: Int,
	val height: Int,
	val lat: Double?,
	val lon: Double?,
	val frameRate: Float,
	val address: String?,
	val device: String?,
	val model: String?,
	val iso: String?,
	val mm: String?,
	val ev: String?,
	val f: String?,
	val s: String?,
	val isPortrait: Boolean,
	val isSelfies: Boolean,
	val isPanorama: Boolean,
	val typeVideo: Int = 2,
	var searchStr: String = "",
) : Serializable {

	constructor(
		mediaStoreId: Long,
		width: Int,
		height: Int,
		lat: Double?,
		lon: Double?,
		frameRate: Float,
		address: String?,
		typeVideo: Int,
	) : this(
		mediaStoreId = mediaStoreId,
		width = width,
		height = height,
		lat = lat,
		lon = lon,
		frameRate = frameRate,
		address = address,
		device = null,
		model = null,
		iso = null,
		mm = null,
		ev = null,
		f = null,
		s = null,
		isPortrait = false,
		isSelfies = false,
		isPanorama = false,
		typeVideo = typeVideo
	)

	constructor(
		mediaStoreId: Long,
		width: Int,
		height: Int,
		lat: Double?,
		lon: Double?,
		address: String?,
		device: String?,
		model: String?,
		iso: String?,
		mm: String?,
		ev: String?,
		f: String?,
		s: String?,
		isPortrait: Boolean,
		isSelfies: Boolean,
		isPanorama: Boolean,
	) : this(
		mediaStoreId = mediaStoreId,
		width = width,
		height = height,
		lat = lat,
		lon = lon,
		frameRate = 0f,
		address = address,
		device = device,
		model = model,
		iso = iso,
		mm = mm,
		ev = ev,
		f = f,
		s = s,
		isPortrait = isPortrait,
		isSelfies = isSelfies,
		isPanorama = isPanorama,
	)

	/**
	 * With location "Rome", device "D", model "M" and isPortrait set, this gives "Rome,
	 * <Rome without accents, lower case>, D, M, portrait"; without a location the string starts with ", ".
	 */
	fun buildSearchString(locationName: String?) {
		val sb = StringBuilder()

		locationName?.also {
			sb.append(it)
			sb.append(", ")
			sb.append(it.toSearchText())
		}

		device?.also {
			sb.append(", ")
			sb.append(device)
		}

		model?.also {
			sb.append(", ")
			sb.append(model)
		}

		if (isPortrait) sb.append(", portrait")
		if (isSelfies) sb.append(", selfies")
		if (isPanorama) sb.append(", panorama")

		// Replaces any earlier value, so a second call with another location overwrites the string
		// rather than appending to it.
		searchStr = sb.toString()
	}
}
