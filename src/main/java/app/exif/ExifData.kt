// androidx ExifInterface under the name the EXIF helpers use.
package app.exif

import androidx.exifinterface.media.ExifInterface

typealias ExifData = ExifInterface

// The tag's integer value, or defaultValue when the tag is missing or not a number.
fun ExifData.getInt(defaultValue: Int, tag: String): Int = getAttributeInt(tag, defaultValue)
