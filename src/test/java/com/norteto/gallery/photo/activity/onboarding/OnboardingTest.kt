/*
 * Drives the onboarding pager through taps on each page's own Previous and Next labels, fetching
 * the current page's binding afresh before every tap so the tap lands on the page now shown. The
 * first test walks forward and back, then on to index 3, whose Next reads "Start", and checks that
 * tapping it starts the main screen and finishes the onboarding. The second test recreates the
 * activity first and finds the page among the fragments the fragment manager holds, matched by
 * their position.
 */
package com.norteto.gallery.photo.activity.onboarding

import android.widget.TextView
import com.norteto.gallery.photo.activity.MainActivity
import harness.AppHarness
import onboarding.OnboardingFragment
import onboarding.OnboardingPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Previous and Next move the pages, also after a configuration change; the last page's Start opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun previousAndNextMoveThePagesAndStartOpensTheMainScreen() {
        val screen = AppHarness.launch(ObActivity::class.java).get()
        val pager = screen.binding.viewPager
        // A lambda rather than a value, because currentItem changes after every tap and each call
        // must read the page shown at that moment.
        val page = { (pager.adapter as OnboardingPagerAdapter).pages[pager.currentItem].binding }
        // The short idle lets the pager's page change run before the next assertion reads
        // currentItem.
        fun tap(view: TextView) { view.performClick(); AppHarness.idle(100) }

        tap(page().txtNext)
        assertEquals(1, pager.currentItem)
        tap(page().txtPrevious)
        assertEquals(0, pager.currentItem)
        // From index 0, three taps on Next reach index 3.
        repeat(3) { tap(page().txtNext) }
        assertEquals(3, pager.currentItem)
        assertEquals("Start", page().txtNext.text.toString())

        tap(page().txtNext)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun afterAConfigurationChangeTheRestoredPagesStillMove() {
        // recreate() runs before get(), so screen is the new activity made after the configuration
        // change.
        val screen = AppHarness.launch(ObActivity::class.java).recreate().get()
        val pager = screen.binding.viewPager
        // The pager shows the pages the fragment manager restored, not the ones the new activity made.
        val page = { screen.supportFragmentManager.fragments.map { it as OnboardingFragment }.first { it.position == pager.currentItem }.binding }
        page().txtNext.performClick()
        AppHarness.idle(100)
        assertEquals(1, pager.currentItem)
        page().txtPrevious.performClick()
        AppHarness.idle(100)
        assertEquals(0, pager.currentItem)
    }
}
