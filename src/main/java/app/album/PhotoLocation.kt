/*
 * Wraps a photo with EXIF data as a map cluster item, placed at its EXIF coordinates and carrying
 * no title, snippet or z-index.
 */
package app.album

import app.media.model2.MediumWithExif
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class PhotoLocation(val photo: MediumWithExif) : ClusterItem {
    override fun getPosition(): LatLng {
        // A missing EXIF block or coordinate falls back to 0.0, so such a photo is placed at
        // latitude 0, longitude 0.
        val lat = photo.exif?.lat ?: 0.0
        val lon = photo.exif?.lon ?: 0.0
        return LatLng(lat, lon)
    }

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
