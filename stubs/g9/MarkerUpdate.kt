// Google Maps' Marker under the obfuscated build's name.
package g9

typealias MarkerUpdate = com.google.android.gms.maps.model.Marker
