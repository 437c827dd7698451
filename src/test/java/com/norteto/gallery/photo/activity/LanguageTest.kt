/*
 * Tests the choice of language under Robolectric. choose scrolls the list to the named country's
 * row, taps it and then taps Done, idling 100 ms after each step. The first-run test checks the
 * saved locale and that onboarding runs in French with French text. The Settings test launches the
 * language screen with the intent Settings started and pauses Settings meanwhile. On resume it
 * expects a new Settings instance running in Vietnamese.
 */
package com.norteto.gallery.photo.activity

import android.app.Activity
import android.view.View
import app.language.LanguagePrefs
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.onboarding.ObActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The chosen language is saved and the screens run in it; from Settings the change recreates Settings. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * The language code of the first locale in the activity's configuration.
     */
    private fun language(activity: Activity) = activity.resources.configuration.locales[0].language

    /** Taps the row of [name] in the list, then Done. */
    private fun choose(screen: LanguageActivity, name: String) {
        val list = screen.binding.rvLanguage
        // indexOfFirst gives -1 when no country has that name; the !! below then fails because no
        // holder is found.
        val row = screen.adapterLanguage.countries.indexOfFirst { it.name == name }
        // Scrolls first because findViewHolderForAdapterPosition only finds rows that are laid
        // out.
        list.scrollToPosition(row)
        AppHarness.idle(100)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        AppHarness.idle(100)
        screen.findViewById<View>(R.id.im_done).performClick()
        AppHarness.idle(100)
    }

    @Test
    fun firstRunDoneSavesTheChoiceAndOnboardingRunsInIt() {
        val screen = AppHarness.launch(LanguageActivity::class.java).get()
        // Back is hidden on the first run and shown when the screen is opened from Settings.
        assertEquals(View.GONE, screen.binding.imBack.visibility)
        choose(screen, "French")

        assertEquals(Locale("fr"), LanguagePrefs.getSavedLocale(screen))
        val onboarding = AppHarness.next(screen)!!.get()
        assertTrue(onboarding is ObActivity)
        assertEquals("fr", language(onboarding))
        AppHarness.idle()
        assertTrue(AppHarness.texts(onboarding).toString(), AppHarness.texts(onboarding).contains("Toutes vos photos au même endroit"))
    }

    @Test
    fun languageFromSettingsClosesAndSettingsIsRecreatedInIt() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val before = settings.get()
        assertEquals("en", language(before))
        before.binding.vLanguage.performClick()
        // The intent Settings started must carry data_intent true; the same intent is reused below
        // to launch the language screen.
        val intent = shadowOf(before).nextStartedActivity
        assertTrue(intent.getBooleanExtra("data_intent", false))

        // Pauses Settings as it would be while the language screen is in front, so the resume
        // below can recreate it.
        settings.pause()
        val screen = AppHarness.launch(LanguageActivity::class.java, intent).get()
        assertEquals(View.VISIBLE, screen.binding.imBack.visibility)
        choose(screen, "Vietnamese")
        assertTrue(screen.isFinishing)
        // Opened from Settings, Done closes the screen without starting another.
        assertNull(shadowOf(screen).nextStartedActivity)

        settings.resume()
        AppHarness.idle()
        // The resume recreated Settings, so the controller now holds a different instance.
        assertNotSame(before, settings.get())
        assertEquals("vi", language(settings.get()))
    }
}
