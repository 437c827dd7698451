package com.norteto.gallery.photo.activity

import android.content.Intent
import android.view.View
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.norteto.gallery.photo.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash, the language screen from Settings and each return to the main screen run their interstitial through the ad SDK, which has none. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val storage = TemporaryFolder()

    private val requests get() = InterstitialAd.loadRequests

    @Before
    fun serve() {
        AppHarness.serve(storage.root)
        requests.clear()
    }

    @Test
    fun eachAdIsAskedOfTheSdkAndTheScreensGoOnAfterItsFailedLoad() {
        // The splash starts the SDK, asks for its interstitial and goes on once the load has failed.
        val splash = AppHarness.launch(ActivitySplash::class.java).get()
        assertEquals(1, requests.size)
        assertEquals(LanguageActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // From Settings, the language screen's Done waits for its interstitial, then closes.
        val language = AppHarness.launch(LanguageActivity::class.java, Intent(AppHarness.app, LanguageActivity::class.java).putExtra("data_intent", true)).get()
        assertEquals(2, requests.size)
        language.findViewById<View>(R.id.im_done).performClick()
        assertTrue(language.isFinishing)

        // The main screen loads one when it opens and on each return; a failed load does not hold back the next.
        val main = AppHarness.launch(MainActivity::class.java)
        assertEquals(3, requests.size)
        repeat(2) { main.pause().resume(); AppHarness.idle() }
        assertEquals(5, requests.size)
        assertFalse(main.get().isFinishing)
    }
}
