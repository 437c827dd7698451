/*
 * Tests ViewAppOther against the "other_apps" preference, a JSON list of apps with name, package,
 * icon and cover. Each test writes the preference first, then builds the view and checks which app
 * names became ItemOtherAdsView children, and in what order. Installed packages, including the
 * app's own, do not appear. The view is GONE with no children when nothing remains or the JSON
 * cannot be used.
 */
package com.norteto.gallery.photo.admob.custom

import android.content.pm.PackageInfo
import android.view.View
import app.tasks.PrefsHelper
import com.norteto.gallery.photo.admob.item.ItemAppAds
import harness.AppHarness.app
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.ads.ItemOtherAdsView
import android.widget.TextView

/** The other apps, from the other_apps JSON, the installed ones left out. */
@RunWith(RobolectricTestRunner::class)
class OtherAppsTest {
    /**
     * Reads the nameView text of each child in child order; the cast fails if a child is not an
     * ItemOtherAdsView.
     */
    private fun names(view: ViewAppOther) = (0 until view.childCount).map { ((view.getChildAt(it) as ItemOtherAdsView).binding.nameView as TextView).text.toString() }

    @Test
    fun theAppsNotInstalledAreListedAndATapGoesToTheCallback() {
        PrefsHelper.get(app).prefs.edit().putString("other_apps",
            """[{"name":"Notes","pkg":"com.example.notes","icon":"","cover":""},{"name":"Music","pkg":"com.example.music","icon":"","cover":""},{"name":"Maps","pkg":"com.example.maps","icon":"","cover":""}]""").commit()
        // Music is installed in the shadow package manager, so of the three entries only Notes and
        // Maps are expected.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.music" })
        val view = ViewAppOther(app, null)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(listOf("Notes", "Maps"), names(view))
        val tapped = ArrayList<Any?>()
        // This tap comes before a callback is set and must record nothing; only the tap on Maps
        // after the assignment is recorded.
        view.getChildAt(0).performClick()
        view.callback = { tapped.add(it) }
        view.getChildAt(1).performClick()
        assertEquals(listOf<Any?>(ItemAppAds("Maps", "com.example.maps", "", "")), tapped)
    }

    @Test
    fun theViewHidesWhenNothingIsLeftOrTheJsonIsBad() {
        // Three cases: an entry naming only this app's own package, text that is not JSON, and the
        // empty string.
        for (json in listOf("""[{"name":"Self","pkg":"${app.packageName}","icon":"","cover":""}]""", "not json", "")) {
            PrefsHelper.get(app).prefs.edit().putString("other_apps", json).commit()
            val view = ViewAppOther(app, null)
            // The JSON is the assertion message, so a failure names the case that broke.
            assertEquals(json, View.GONE, view.visibility)
            assertEquals(0, view.childCount)
        }
    }
}
