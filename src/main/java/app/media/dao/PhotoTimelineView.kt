package app.media.dao

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.media.task.toSearchText

/** Preference keys of the timeline, and the text forms used for searches and print jobs. */
class PhotoTimelineView {
    // The key of the string set that holds value, if one does.
    fun lookup(preferences: Preferences, value: String): Preferences.Key<*>? =
        preferences.asMap().entries.firstOrNull { (it.value as? Set<*>)?.contains(value) == true }?.key

    // Takes value out of the string set that holds it.
    fun remove(preferences: MutablePreferences, value: String) {
        val key = lookup(preferences, value) ?: return
        val set = (preferences.asMap()[key] as Set<*>).filterIsInstance<String>().toMutableSet()
        set.remove(value)
        preferences[stringSetPreferencesKey(key.name)] = set
    }

    companion object {
        @JvmField
        val idKey: Preferences.Key<Long> = longPreferencesKey("timeline_id")

        @JvmField
        val lastKey: Preferences.Key<String> = stringPreferencesKey("timeline_last")

        @JvmField
        val countKey: Preferences.Key<Long> = longPreferencesKey("timeline_count")

        // The form stored and matched for a search: trimmed, lower case, without accents.
        @JvmStatic
        fun toSearchKey(query: String): String = query.trim().toSearchText()

        // "Gallery - " and the file's name without its folder.
        @JvmStatic
        fun toPrintJobName(name: String): String = "Gallery - " + name.substringAfterLast('/')
    }
}
