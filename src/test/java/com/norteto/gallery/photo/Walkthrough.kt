package com.norteto.gallery.photo

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norteto.gallery.photo.activity.LanguageActivity
import com.norteto.gallery.photo.activity.onboarding.ObActivity
import harness.AppHarness

/** Goes through each screen of the first run as a user does, and gives the screen that comes next. */
object Walkthrough {
    fun advance(activity: Activity): Activity? {
        AppHarness.await(3000) { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null }
        if (org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() == null) {
            when (activity) {
                // Done keeps the language shown (English first).
                is LanguageActivity -> activity.findViewById<View>(R.id.im_done).performClick()
                // Next on each page; the last page's button is Start.
                is ObActivity -> {
                    val pager = activity.findViewById<ViewPager>(R.id.view_pager)
                    repeat(pager.adapter!!.count) {
                        AppHarness.idle(100)
                        visibleNext(pager)?.performClick()
                    }
                }
            }
            AppHarness.idle()
        }
        return AppHarness.next(activity)?.get()
    }

    private fun visibleNext(root: View): View? {
        val candidates = ArrayList<View>()
        fun walk(view: View) {
            if (view.id == R.id.txtNext && view.isShown) candidates.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return candidates.firstOrNull()
    }
}
