/*
 * Routes every base context, application context and resource lookup through LocaleWrapper, so the
 * whole app sees the wrapped locale. At creation it also warms the font cache and schedules the
 * daily memories job.
 */
package com.norteto.gallery.photo

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.language.LanguagePrefs
import app.media.ContextUtils
import app.media2.FontCache
import app.tasks.LocaleWrapper
import java.util.Locale

open class MyApplication : Application() {
    val languageHelper = LanguagePrefs

    public override fun attachBaseContext(base: Context) {
        // This runs on every process start before the context is wrapped, so the stored default
        // language is reset to English each time. apply writes the change asynchronously.
        base.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit()
            .putString("key_default_language", Locale.ENGLISH.toString()).apply()
        super.attachBaseContext(LocaleWrapper.wrap(base))
    }

    override fun getApplicationContext(): Context {
        return LocaleWrapper.wrap(super.getApplicationContext())
    }

    override fun getResources(): Resources {
        return LocaleWrapper.wrapResources(baseContext, super.getResources())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleWrapper.wrap(this)
    }

    override fun onCreate() {
        super.onCreate()

        FontCache.getMediumFont(this)
        FontCache.getBoldSansSerif()

        ContextUtils.scheduleDailyMemories(this)
    }
}
