/*
 * Two ways to apply the app locale: wrap returns a new context built from a copied configuration,
 * while wrapResources changes the given resources in place.
 */
package app.tasks

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.language.LanguagePrefs
import java.util.Locale

/**
 * Puts the app language (the saved one, else the default one from LanguagePrefs) into a context's
 * or resources' configuration.
 */
object LocaleWrapper {

    private fun appLocale(context: Context): Locale =
        LanguagePrefs.getSavedLocale(context) ?: LanguagePrefs.getDefaultLocale(context)

    @JvmStatic
    fun wrap(context: Context): Context {
        val locale = appLocale(context)
        // This also changes the process-wide default locale, so Locale-based formatting outside
        // this context follows the app language as well.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun wrapResources(context: Context, resources: Resources): Resources {
        val locale = appLocale(context)
        val config = resources.configuration
        // The update runs only when the first configured locale differs from the app one, for
        // example a saved French locale against resources still in English; equal locales leave
        // the resources untouched.
        if (config.locales[0] != locale) {
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }
}
