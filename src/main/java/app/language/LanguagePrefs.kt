/*
 * Stores locales in a private shared-preferences file as Locale.toString() text and reads them
 * back by splitting on underscores into language, country and variant. A missing or malformed
 * default entry falls back to English. A missing or malformed saved entry gives null, so callers
 * can pick the default themselves.
 */
package app.language

import android.content.Context
import java.util.Locale

object LanguagePrefs {
	private const val PREF_NAME = "pref_language"
	private const val KEY_SAVED_LANGUAGE = "key_language"
	private const val KEY_DEFAULT_LANGUAGE = "key_default_language"

	fun saveLocale(context: Context, locale: Locale) {
		// Changes the process-wide default locale at once, while apply() writes the preference
		// asynchronously.
		Locale.setDefault(locale)
		val str = locale.toString()
		val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
		sp.edit().putString(KEY_SAVED_LANGUAGE, str).apply()
	}

	fun getDefaultLocale(context: Context): Locale {
		val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
		val str = sp.getString(KEY_DEFAULT_LANGUAGE, null)
		val locale = if (str != null) {
			// For example "en_US" splits into two parts and gives Locale("en", "US"); four or more
			// parts fall through to English.
			val arr = str.split("_").toTypedArray()
			when (arr.size) {
				1 -> Locale(arr[0])
				2 -> Locale(arr[0], arr[1])
				3 -> Locale(arr[0], arr[1], arr[2])
				else -> Locale.ENGLISH
			}
		} else null
		return locale ?: Locale.ENGLISH
	}

	@Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
	fun getSavedLocale(context: Context): Locale? {
		val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
		val str = sp.getString(KEY_SAVED_LANGUAGE, null)
		val locale = if (str != null) {
			val arr = str.split("_").toTypedArray()
			when (arr.size) {
				1 -> Locale(arr[0])
				2 -> Locale(arr[0], arr[1])
				3 -> Locale(arr[0], arr[1], arr[2])
				else -> null
			}
		} else null
		return when {
			locale == null -> null
			else -> locale
		}
	}
}
