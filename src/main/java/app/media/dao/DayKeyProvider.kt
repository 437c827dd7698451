package app.media.dao

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Names the day a DataStore set entry belongs to, and the key that counts the sets kept (CallbackDispatcher 23).
class DayKeyProvider {
    fun keyFor(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    companion object {
        @JvmField
        val KEY: Preferences.Key<Long> = longPreferencesKey("kept_day_count")
    }
}
