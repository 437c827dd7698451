/*
 * Detects a language change for one activity. currentLanguage is fixed at construction, and
 * applyLocale compares it with the saved locale, saving the default first when none is stored.
 * When they differ it notifies listeners, tags the intent with an extra and recreates the
 * activity.
 */
package app.language

import android.app.Activity
import android.content.Intent
import java.util.ArrayList
import java.util.Locale

class ActivityLocaleController(val activity: Activity) {
	var currentLanguage: Locale = LanguagePrefs.getSavedLocale(activity) ?: LanguagePrefs.getDefaultLocale(activity)
	var languageChanged = false
	val listeners = ArrayList<LocaleListener>()

	/**
	 * currentLanguage starts as the saved locale (or the default one) of the activity.
	 */
	fun applyLocale(activity: Activity) {
		var toLanguage = LanguagePrefs.getDefaultLocale(activity)
		toLanguage = LanguagePrefs.getSavedLocale(activity) ?: toLanguage.apply {
			LanguagePrefs.saveLocale(activity, this)
		}

		if (currentLanguage.toString() != toLanguage.toString())
		{
			languageChanged = true
			recreateActivity()
		}
	}

	fun recreateActivity() {
		listeners.forEach { it.onLocaleChanged() }

		activity.run {
			// Makes sure an intent exists so the marker extra can be put on it before recreate().
			if (intent == null) intent = Intent()

			intent.putExtra("activity_locale_changed", true)

			recreate()
		}
	}
}
