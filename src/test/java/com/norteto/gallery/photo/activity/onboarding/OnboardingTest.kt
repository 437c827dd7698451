package com.norteto.gallery.photo.activity.onboarding

import android.widget.TextView
import com.norteto.gallery.photo.activity.MainActivity
import harness.AppHarness
import onboarding.OnboardingPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J3: Previous and Next move the pages, the last page's Start opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun previousAndNextMoveThePagesAndStartOpensTheMainScreen() {
        val screen = AppHarness.launch(ObActivity::class.java).get()
        val pager = screen.binding.viewPager
        val page = { (pager.adapter as OnboardingPagerAdapter).pages[pager.currentItem].binding }
        fun tap(view: TextView) { view.performClick(); AppHarness.idle(100) }

        tap(page().txtNext)
        assertEquals(1, pager.currentItem)
        tap(page().txtPrevious)
        assertEquals(0, pager.currentItem)
        repeat(3) { tap(page().txtNext) }
        assertEquals(3, pager.currentItem)
        assertEquals("Start", page().txtNext.text.toString())

        tap(page().txtNext)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
