package app.media

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Creates the preference key stored under [name].
 */
fun createKey(
    name: String
): Preferences.Key<Set<String>> {
    // Each call builds a new key object, even for the same name.
    return stringSetPreferencesKey(name)
}
