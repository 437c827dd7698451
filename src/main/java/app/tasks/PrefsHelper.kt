package app.tasks

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in the "Prefs" shared preferences: sort mode ("short_photo", 8 = date
 * taken), the visible-type filter ("filter_photo") and the theme ("theme_app").
 */
class PrefsHelper(@JvmField val prefs: SharedPreferences) {

    fun getShortPhoto(): Int = prefs.getInt("short_photo", 8)

    // Entries that don't parse as integers are dropped.
    fun loadFilters(): Set<Int> = prefs.getStringSet("filter_photo", emptySet())
        .orEmpty()
        .mapNotNull { it.toIntOrNull() }
        .toSet()

    fun saveThemeApp(mode: Int) {
        prefs.edit().putInt("theme_app", mode).apply()
    }

    // The ad settings saved as JSON under "ads" (ItemAds); defaults when none were saved.
    fun adPreferences(): com.norteto.gallery.photo.admob.item.ItemAds =
        prefs.getString("ads", null)?.let { com.google.gson.Gson().fromJson(it, app.ads2.AdsItemType().type) }
            ?: com.norteto.gallery.photo.admob.item.ItemAds()

    companion object {
        @JvmStatic
        fun getInstance(context: Context): PrefsHelper = get(context)

        @JvmStatic
        fun get(context: Context): PrefsHelper = PrefsHelper(context.getSharedPreferences("Prefs", Context.MODE_PRIVATE))
    }
}
