package app.media

import android.location.Address

object AddressMapper {
    // The address's place names, from the smallest to the country, each once: the words a search
    // for the place can match.
    @JvmStatic
    fun toSearchText(address: Address): String = listOf(
        address.subLocality, address.locality, address.subAdminArea, address.adminArea, address.countryName,
    ).filterNot { it.isNullOrEmpty() }.distinct().joinToString(", ")
}
