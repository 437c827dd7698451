/*
 * Opens the settings screen, clicks each row and checks what it starts: a screen class for
 * language and premium, a mailto send for feedback, and a link host for the other rows. The helper
 * opened runs one click and then takes the next started intent from the Robolectric shadow. The
 * rate row instead shows a dialog, and its "Rate us" button must open the store page for this
 * package.
 */
package com.norteto.gallery.photo.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings rows: language, premium, feedback mail, rate, links (the theme row: ThemeTest). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * nextStartedActivity removes the intent it returns, so each call sees only what its own click
     * started.
     */
    private fun opened(activity: SettingActivity, click: () -> Unit): Intent {
        click()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachRowDoesWhatItSays() {
        val controller = AppHarness.launch(SettingActivity::class.java)
        val activity = controller.get()
        // The first check reads every text on the screen, so the rows and the current theme value
        // must all be laid out.
        assertTrue(AppHarness.texts(activity).containsAll(listOf("Theme", "Light", "Language", "Premium", "Send feedback", "Rate us")))

        val b = activity.binding
        val language = opened(activity) { b.vLanguage.performClick() }
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        // The language screen must be opened with data_intent set to true.
        assertTrue(language.getBooleanExtra("data_intent", false))
        assertEquals(PremiumLibActivity::class.java.name, opened(activity) { b.vPremium.performClick() }.component!!.className)
        val mail = opened(activity) { b.vFeedback.performClick() }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("t.me", opened(activity) { b.vTelegram.performClick() }.data!!.host)
        assertEquals("www.facebook.com", opened(activity) { b.vFacebook.performClick() }.data!!.host)
        assertEquals("play.google.com", opened(activity) { b.vMoreApps.performClick() }.data!!.host)

        b.vRate.performClick()
        val rating = ShadowDialog.getLatestDialog()
        assertTrue(rating.isShowing)
        // The dialog's content root holds a LinearLayout of buttons. The rate button is found by
        // its text "Rate us", not by an id.
        val buttons = (rating.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
        (0 until buttons.childCount).map { buttons.getChildAt(it) }.first { it is Button && it.text == "Rate us" }.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }
}
