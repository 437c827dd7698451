// Stand-ins for DataStore's SharedPreferencesMigration (d_2) and SharedPreferencesView (f_2) under their shrunk
// names: a(data) says whether to migrate, b(view, data) migrates, e holds the preferences, f the keys to move.
package d1

import android.content.SharedPreferences

class f_2(@JvmField val prefs: SharedPreferences, @JvmField val keys: Set<String>?) {
    fun getAll(): Map<String, Any?> = prefs.all.filterKeys { keys == null || it in keys }
}

class d_2(
    @JvmField val e: Lazy<SharedPreferences>,
    @JvmField val f: Set<String>?,
    private val shouldRunMigration: (Any?) -> Boolean,
    private val migrate: (f_2, Any?) -> Any?
) {
    fun a(data: Any?): Boolean {
        if (!shouldRunMigration(data)) return false
        val prefs = e.value
        return if (f == null) prefs.all.isNotEmpty() else f.any { prefs.contains(it) }
    }

    fun b(view: f_2, data: Any?): Any? = migrate(view, data)

    /** Removes the migrated keys (all of them when no key set was given). */
    fun cleanUp() {
        val editor = e.value.edit()
        if (f == null) editor.clear() else f.forEach { editor.remove(it) }
        editor.commit()
    }
}
