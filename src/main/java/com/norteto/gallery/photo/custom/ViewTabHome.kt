/*
 * A bottom bar with two main tabs, a sliding indicator under them, a search entry and a
 * day/month/year switch with its own marker. The constructor inflates view_tab_home, requires all
 * fourteen child views and starts with the library tab highlighted. setPage moves the indicator
 * and swaps the highlight. showTabs switches between the tab row and the time switch, setTime
 * moves the time marker, and setTabResult connects the clicks to the given ActivityProvider.
 */
package com.norteto.gallery.photo.custom

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.TabHomeBinding
import contracts.ActivityProvider
import com.norteto.gallery.photo.R
import listeners.TabClickListener
import app.gallery.ui2.TabHomeClickListener
import app.media.ViewFinder
import app.media.ViewUtils

class ViewTabHome(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Starts true, matching the state init sets up. showTabs returns early when asked for the
     * state already held, so its layout changes run only on an actual switch.
     */
    var tabsShown = true

    val binding: TabHomeBinding

    /** The spacer under the tabs that MainActivity lifts above the navigation bar. */
    val navDivider: View get() = findViewById(R.id.nav_divider)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_tab_home, this, false)
        addView(view)
        val findViewById = ViewFinder.findChildViewById(view, R.id.im_collections) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.im_collections))
        val findViewById2 = ViewFinder.findChildViewById(view, R.id.im_library) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.im_library))
        val findViewById3 = ViewFinder.findChildViewById(view, R.id.l_time) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.l_time))
        val findViewById4 = ViewFinder.findChildViewById(view, R.id.ll_collect) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_collect))
        val findViewById5 = ViewFinder.findChildViewById(view, R.id.ll_library) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_library))
        val findViewById6 = ViewFinder.findChildViewById(view, R.id.ll_mode) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_mode))
        val findViewById7 = ViewFinder.findChildViewById(view, R.id.ll_search) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_search))
        val findViewById8 = ViewFinder.findChildViewById(view, R.id.tv_collection) as TextCustom?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_collection))
        val findViewById9 = ViewFinder.findChildViewById(view, R.id.tv_day) as TextCustom?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_day))
        val findViewById10 = ViewFinder.findChildViewById(view, R.id.tv_library) as TextCustom?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_library))
        val findViewById11 = ViewFinder.findChildViewById(view, R.id.tv_month) as TextCustom?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_month))
        val findViewById12 = ViewFinder.findChildViewById(view, R.id.tv_year) as TextCustom?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_year))
        val findViewById13 = ViewFinder.findChildViewById(view, R.id.v_run) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.v_run))
        val findViewById14 = ViewFinder.findChildViewById(view, R.id.v_run_time) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.v_run_time))
        // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
        view as ConstraintLayout
        binding = TabHomeBinding(
            findViewById,
            findViewById2,
            findViewById3,
            findViewById4,
            findViewById5,
            findViewById6,
            findViewById7,
            findViewById8,
            findViewById9,
            findViewById10,
            findViewById11,
            findViewById12,
            findViewById13,
            findViewById14
        )
        tabsShown = true
        // Blue marks the selected tab and c_content the other one. This start state matches what
        // setPage(true) produces, without the indicator animation.
        val iColor = context.getColor(R.color.c_blue)
        val iColor2 = context.getColor(R.color.c_content)

        findViewById10.setTextColor(iColor)
        findViewById2.setColorFilter(iColor)

        findViewById8.setTextColor(iColor2)
        findViewById.setColorFilter(iColor2)

        // CHANGING is off by default. Enabling it makes l_time animate its children's bounds on
        // any relayout, such as a changed constraint, in addition to the default add and remove
        // animations.
        var layoutTransition = LayoutTransition()
        // 4 = LayoutTransition.CHANGING
        layoutTransition.enableTransitionType(4)
        findViewById3.layoutTransition = layoutTransition
    }

    /**
     * true highlights the library tab and slides v_run back to 0; false highlights the collections
     * tab and slides v_run right by width_v_run. Each slide takes 300 ms and starts from wherever
     * the view currently is, so a new call retargets a running slide.
     */
    fun setPage(z1: Boolean) {
        val iColor = context.getColor(R.color.c_blue)
        val iColor2 = context.getColor(R.color.c_content)
        if (!z1) {
            (binding.vRun as ImageView).animate().translationX(resources.getDimension(R.dimen.width_v_run)).setDuration(300).start()
            (binding.tvCollection as TextCustom).setTextColor(iColor)
            (binding.imCollections as ImageView).setColorFilter(iColor)

            (binding.tvLibrary as TextCustom).setTextColor(iColor2)
            (binding.imLibrary as ImageView).setColorFilter(iColor2)
        } else {
            (binding.vRun as ImageView).animate().translationX(0.0f).setDuration(300).start()
            (binding.tvLibrary as TextCustom).setTextColor(iColor)
            (binding.imLibrary as ImageView).setColorFilter(iColor)

            (binding.tvCollection as TextCustom).setTextColor(iColor2)
            (binding.imCollections as ImageView).setColorFilter(iColor2)
        }
    }

    /**
     * Passing the value already in tabsShown does nothing. Otherwise z goes to hideIf for l_time,
     * and tabsShown goes to showIf for the library label, the collections group and the indicator.
     * ll_mode gets _3sdp of vertical padding when the tabs are shown and none otherwise.
     */
    fun showTabs(z: Boolean) {
        if (tabsShown == z) {
            return
        }
        tabsShown = z
        ViewUtils.hideIf(binding.lTime as ConstraintLayout, z)
        ViewUtils.showIf(binding.tvLibrary as TextCustom, tabsShown)
        ViewUtils.showIf(binding.llCollect as LinearLayout, tabsShown)
        ViewUtils.showIf(binding.vRun as ImageView, tabsShown)
        if (tabsShown) {
            val dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen._3sdp)
            (binding.llMode as LinearLayout).setPadding(0, dimensionPixelOffset, 0, dimensionPixelOffset)
        } else {
            (binding.llMode as LinearLayout).setPadding(0, 0, 0, 0)
        }
    }

    fun setTime(i: Int) {
        // The cast assumes v_run_time's parent is a ConstraintLayout. Setting the params again is
        // what makes the view request a new layout.
        val layoutParams = (binding.vRunTime as ImageView).getLayoutParams() as LayoutParams
        // 0 targets tv_day, 1 tv_month and 2 the parent (0, tv_year's place). Any other value
        // leaves the target unchanged, but the params are still set again.
        if (i == 0) {
            layoutParams.startToStart = R.id.tv_day
        } else if (i == 1) {
            layoutParams.startToStart = R.id.tv_month
        } else if (i == 2) {
            layoutParams.startToStart = 0
        }
        (binding.vRunTime as ImageView).setLayoutParams(layoutParams)
    }

    /**
     * The library and collections listeners differ only in argument order. TabClickListener
     * indices run search 0, year 1, month 2 and day 3, unlike setTime, where 0 is day and 2 is
     * year.
     */
    fun setTabResult(tabResult: ActivityProvider) {
        (binding.llLibrary as LinearLayout).setOnClickListener(TabHomeClickListener(this, tabResult))
        (binding.llCollect as LinearLayout).setOnClickListener(TabHomeClickListener(tabResult, this))
        (binding.llSearch as LinearLayout).setOnClickListener(TabClickListener(tabResult, 0))
        (binding.tvYear as TextCustom).setOnClickListener(TabClickListener(tabResult, 1))
        (binding.tvMonth as TextCustom).setOnClickListener(TabClickListener(tabResult, 2))
        (binding.tvDay as TextCustom).setOnClickListener(TabClickListener(tabResult, 3))
    }

    companion object {
        /**
         * Equals the setTime index that aligns the time marker's start with tv_day.
         */
        const val DEFAULT_TIME: Int = 0
    }
}
