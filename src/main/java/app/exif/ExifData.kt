// An androidx ExifInterface helper the EXIF code uses.
package app.exif

import androidx.exifinterface.media.ExifInterface

// The tag's integer value, or defaultValue when the tag is missing or not a number.
fun ExifInterface.getInt(defaultValue: Int, tag: String): Int = getAttributeInt(tag, defaultValue)
