package app.media

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import app.exif.getInt
import app.text.NumberParser
import app.text.StringSplitter
import app.util.ArraysKt
import app.util.Pair2

/**
 * Formats an exposure time: values of one second or more as "N.Ns", shorter ones as "1/N".
 * Returns an empty string when the value is missing or not a number.
 */
fun formatExposureTime(value: String?): String {
    if (value == null || value.length == 0) return ""
    val f = NumberParser.parseFloatOrNull(value) ?: return ""
    // A value of exactly 1 takes the seconds branch ("1.0s"); 0.5 gives 1/ followed by the
    // formatted 2.0.
    return if (f >= 1f) {
        // String.format uses the default locale, so the decimal separator may be a comma.
        String.format("%.1f", f) + "s"
    } else {
        // Zero gives Infinity here; negative values also take this branch.
        val d = 1.0 / f
        "1/" + NumberFormatter.formatNumber(d)
    }
}

/**
 * Reads the image width and height from the EXIF tags, falling back to decoding the bounds of
 * the file at [path] when no width is found.
 */
fun readImageSize(exif: ExifInterface?, path: String): Pair2<Int, Int> {
    if (exif == null) {
        return Pair2(0, 0)
    }
    var tmpWidth: Int? = null
    // The first tag with a positive value wins; missing or non-positive tags are skipped.
    for (tag in ArraysKt.listOf(arrayOf("ImageWidth", "PixelXDimension"))) {
        val v = exif.getInt(-1, tag)
        if (v > 0) {
            tmpWidth = v
            break
        }
    }
    var tmpHeight: Int? = null
    for (tag in ArraysKt.listOf(arrayOf("ImageLength", "PixelYDimension"))) {
        val v = exif.getInt(-1, tag)
        if (v > 0) {
            tmpHeight = v
            break
        }
    }
    var width = tmpWidth ?: 0
    var height = tmpHeight ?: 0
    // Only width triggers the fallback, which replaces the EXIF height too. A found width with no
    // height keeps height 0.
    if (width == 0) {
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, o)
        // If decoding fails, both sizes are -1.
        width = o.outWidth
        height = o.outHeight
    }
    return Pair2(width, height)
}

/**
 * Evaluates a "numerator/denominator" string; returns "-" when it can't be parsed or the result
 * lies outside -10..10.
 */
fun formatRatio(raw: String?): String {
    if (raw == null || raw.length == 0) return "-"
    // More than two parts can still come back; they are rejected below.
    val parts = StringSplitter.split(raw, arrayOf("/"), 6)
    if (parts.size != 2) return "-"
    val num = NumberParser.parseFloatOrNull(parts[0]) ?: return "-"
    val den = NumberParser.parseFloatOrNull(parts[1]) ?: return "-"
    // A zero denominator is rejected before dividing.
    if (den == 0f) return "-"
    val result = num / den
    // Example: "30/4" gives 7.5 and is kept; "45/4" gives 11.25 and becomes "-".
    if (result < -10f || result > 10f) return "-"
    return NumberFormatter.roundValue(result).toString()
}

/**
 * Splits a string such as "+12.3-45.6" at the first sign after the first character and parses
 * both halves as doubles; unparsable halves become null.
 */
fun parseSignedPair(metadata: String?): Pair2<Double?, Double?> {
    // A single character can't hold two halves.
    if (metadata == null || metadata.length == 0 || metadata.length < 2) return Pair2(null, null)
    // The search starts at index 1, so a leading sign stays with the first half: "+12.3-45.6"
    // gives "+12.3" and "-45.6". An exponent sign also splits: "12e+3" gives "12e" and "+3".
    val idx = StringSplitter.findFirstOf(metadata, ArraysKt.listOf(arrayOf("+", "-")), 1)?.first ?: -1
    if (idx == -1) return Pair2(null, null)
    val first = metadata.substring(0, idx)
    val second = metadata.substring(idx)
    val firstValue = try {
        if (NumberParser.isNumber(first)) first.toDouble() else null
    } catch (_: NumberFormatException) {
        null
    }
    val secondValue = try {
        if (NumberParser.isNumber(second)) second.toDouble() else null
    } catch (_: NumberFormatException) {
        null
    }
    return Pair2(firstValue, secondValue)
}
