package app.map2

import com.google.android.gms.maps.model.BitmapDescriptor

/** The photo icons of the Google map's markers, by key, so each photo is drawn once. */
class BitmapCache {
    val iconCache = HashMap<String, BitmapDescriptor>()
}
