/*
 * Picks up to 100 still photos whose shape and stored labels suggest landmark or scenery shots.
 * Videos, SVGs, GIFs and any path containing "screenshot" in any letter case are dropped, and the
 * rest are shuffled. Each photo is then checked against its stored EXIF size and its stored
 * labels, both read from DAOs reached through the owner's host context. Only photos that pass both
 * checks are kept, in shuffled order.
 */
package photo.grid

import app.media.ContextUtils
import app.media.model.Medium
import app.media2.SceneLabels
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FilterImagesLoader(private val owner: GridSizeView, private val images: List<Medium>) {
    suspend fun run(): List<Medium> {
        val exifDao = ContextUtils.getExifDao(owner.host.context)
        val labelDao = ContextUtils.getLabelDao(owner.host.context)
        val shuffledImages = images.filter {
            !(it.isVideo() || it.isSvg() || it.isGif()) && !it.path
                .lowercase()
                .contains("screenshot")
        }.shuffled()
        val filterImages = mutableListOf<Medium>()
        shuffledImages.forEach {
            val exif = exifDao.getExifDataFromDatabase(it.mediaStoreId)
            // Orientation is not checked here: the long side is divided by the short side, so
            // portrait and landscape photos count alike. Missing EXIF or a side of zero or less
            // gives false. Example: 4000x3000 gives 1.333, which is within 0.05 of 1.33 and
            // passes; 4000x1800 gives 2.22 and fails.
            val isLandscape = exif?.let { exif ->
                if (exif.width > 0 && exif.height > 0) {
                    val ratioList = listOf(
                        1.0f,
                        1.33f,
                        1.5f,
                        1.6f,
                        1.77f
                    )
                    val imageRatio =
                        max(exif.width, exif.height).toFloat() / min(
                            exif.width,
                            exif.height
                        )
                    ratioList.any { abs(imageRatio - it) < 0.05f }
                } else false
            } ?: false
            if (isLandscape) {
                val labels = labelDao.getAllLabelsFromDatabase(it.mediaStoreId)
                // Label text is lowercased before the lookup, so only lowercase entries in
                // SceneLabels.landmarkLabels can match. A null or empty label list rejects the
                // photo.
                if (!labels.isNullOrEmpty() &&
                    labels.any { label -> SceneLabels.landmarkLabels.contains(label.text.lowercase()) }
                ) {
                    filterImages.add(it)
                }
            }
            // Returns as soon as 100 photos match, so later photos in the shuffled list are never
            // queried. With fewer matches the loop returns whatever it found, which may be an
            // empty list.
            if (filterImages.size >= 100) {
                return filterImages
            }
        }
        return filterImages
    }

}
