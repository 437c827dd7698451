/*
 * Checks the theme setting under Robolectric. night reads the night bits of an activity's
 * configuration, and theme stores theme_app directly. Each tap on the Settings theme row moves
 * Light to Dark, Dark to Auto and Auto to Light. After each tap the tests check the row's label
 * and the night mode of Settings and of a newly launched LanguageActivity. Before each test, the
 * list of live AppCompat screens is cleared by reflection.
 */
package com.norteto.gallery.photo

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.norteto.gallery.photo.activity.LanguageActivity
import com.norteto.gallery.photo.activity.SettingActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pref theme_app 0/1/other (light/dark/system), set from Settings, applied by BaseActivity on every screen. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    /**
     * Masks uiMode down to its night bits; the result is true only for UI_MODE_NIGHT_YES.
     */
    private fun night(activity: Activity) =
        (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * commit writes synchronously, so the value is stored before the next screen is launched.
     */
    private fun theme(value: Int) =
        AppHarness.app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putInt("theme_app", value).commit()

    /**
     * A night-mode change recreates every live AppCompat screen; under Robolectric the screens that earlier
     * tests left open (finished but never destroyed) are still listed, so they are dropped first.
     */
    @Before
    fun forgetScreensOfEarlierTests() {
        // Reaches AppCompatDelegate's static sActivityDelegates by reflection and clears it, so
        // that only this test's screens are recreated.
        val live = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (live.get(null) as MutableCollection<*>).clear()
    }

    @Test
    fun themeRowInSettingsTurnsTheScreensDark() {
        val settings = AppHarness.launch(SettingActivity::class.java)
        assertEquals("Light", settings.get().binding.i.nameView.text.toString())
        settings.get().binding.i.performClick()
        AppHarness.idle()

        assertEquals("Dark", settings.get().binding.i.nameView.text.toString())
        assertEquals(true, night(settings.get()))
        assertEquals(true, night(AppHarness.launch(LanguageActivity::class.java).get()))
    }

    @Test
    @Config(qualifiers = "night")
    fun onANightDeviceSystemFollowsItAndLightOverridesIt() {
        theme(1)
        val settings = AppHarness.launch(SettingActivity::class.java)
        settings.get().binding.i.performClick()
        AppHarness.idle()
        assertEquals("Auto", settings.get().binding.i.nameView.text.toString())
        assertEquals(true, night(AppHarness.launch(LanguageActivity::class.java).get()))

        settings.get().binding.i.performClick()
        AppHarness.idle()
        assertEquals("Light", settings.get().binding.i.nameView.text.toString())
        assertEquals(false, night(settings.get()))
        assertEquals(false, night(AppHarness.launch(LanguageActivity::class.java).get()))
    }
}
