package app.media

import app.datastore.PreferenceKey

/**
 * Creates the preference key stored under [name].
 */
fun createKey(
    name: String
): PreferenceKey {
    // Each call builds a new key object, even for the same name.
    return PreferenceKey(name)
}
