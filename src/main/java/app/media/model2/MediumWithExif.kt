/*
 * Pairs a Medium with its ExifData, which may be null, as one serializable value.
 */
package app.media.model2

import app.media.model.Medium
import java.io.Serializable

data class MediumWithExif(
	val medium: Medium,
	val exif: ExifData?,
) : Serializable
