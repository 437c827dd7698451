// Stand-in for the localization-activity library's LocalizationActivity (not served by any registry):
// an AppCompatActivity that runs in the app language saved by LanguagePrefs and recreates itself
// when that language changes, through the app's own ActivityLocaleController.
package com.akexorcist.localizationactivity.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.language.ActivityLocaleController
import app.language.LanguagePrefs
import app.tasks.LocaleWrapper
import java.util.Locale

abstract class LocalizationActivity : AppCompatActivity() {
    private val localeController by lazy { ActivityLocaleController(this) }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The language this activity is drawn in; onResume compares the saved one against it.
        localeController.currentLanguage = getCurrentLanguage()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        localeController.applyLocale(this)
    }

    fun getCurrentLanguage(): Locale =
        LanguagePrefs.getSavedLocale(this) ?: LanguagePrefs.getDefaultLocale(this)

    fun setLanguage(language: String) = setLanguage(Locale(language))

    fun setLanguage(locale: Locale) {
        LanguagePrefs.saveLocale(this, locale)
        localeController.applyLocale(this)
    }
}
