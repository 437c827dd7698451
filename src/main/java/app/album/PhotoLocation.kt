package app.album

import app.media.model2.MediumWithExif
import com.google.android.gms.maps.model.LatLng

class PhotoLocation(val photo: MediumWithExif) {
    /**
     * A missing exif or coordinate becomes 0.0, so such photos land at (0, 0) and look the same as
     * a real fix there.
     */
    fun getLatLng(): LatLng {
        val lat = photo.exif?.lat ?: 0.0
        val lon = photo.exif?.lon ?: 0.0
        return LatLng(lat, lon)
    }
}
