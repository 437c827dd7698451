package app.media

import androidx.datastore.preferences.core.Preferences
import java.io.Serializable

/**
 * Returns the value stored under [key], or [defaultValue] when nothing is stored. Stored byte
 * arrays are returned as copies.
 */
fun readPreference(preferences: Preferences, key: Preferences.Key<*>, defaultValue: Serializable?): Any? {
    val storedValue = preferences.asMap()[key]
    val value =
        if (storedValue is ByteArray) {
            // Callers get a copy, so changing the returned array leaves the stored one unchanged.
            storedValue.copyOf()
        } else {
            storedValue
        }
    // A missing key and a stored null both fall back to defaultValue.
    return value ?: defaultValue
}
