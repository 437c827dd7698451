/*
 * Same two-tab switch as LayoutMode, but inflated from layout_mode_full, with clicks going to
 * LayoutModeFullListener. init also requires a space view, which is not kept. Unlike LayoutMode,
 * setStatus reports each real change to modeListener after the indicator has moved.
 */
package com.norteto.gallery.photo.custom

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Space
import callbacks.ActionCallback
import com.norteto.gallery.photo.R
import databinding.LayoutModeBinding
import app.gallery.ui2.LayoutModeFullListener
import app.media.ViewFinder

class LayoutModeFull(
    context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    val binding: LayoutModeBinding
    var modeListener: ActionCallback? = null
    var leftSelected = true

    init {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.layout_mode_full, this, false)
        this.addView(layoutView)
        val rlTabOrNull = ViewFinder.findChildViewById(layoutView, R.id.rl_tab) as RelativeLayout?
        val rlTab = rlTabOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(layoutView.resources.getResourceName(R.id.rl_tab)))
        val spaceOrNull = ViewFinder.findChildViewById(layoutView, R.id.space) as Space?
        spaceOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(layoutView.resources.getResourceName(R.id.space)))
        val tvLeftOrNull = ViewFinder.findChildViewById(layoutView, R.id.tv_left) as TextCustom?
        val tvLeft = tvLeftOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(layoutView.resources.getResourceName(R.id.tv_left)))
        val tvRightOrNull = ViewFinder.findChildViewById(layoutView, R.id.tv_right) as TextCustom?
        val tvRight = tvRightOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(layoutView.resources.getResourceName(R.id.tv_right)))
        val vRunOrNull = ViewFinder.findChildViewById(layoutView, R.id.v_run) as View?
        val vRun = vRunOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(layoutView.resources.getResourceName(R.id.v_run)))
        binding = LayoutModeBinding(rlTab,
                tvLeft,
                tvRight,
                vRun)
        leftSelected = true
        // The two listeners differ only in their second argument: 0 for the left label and 1 for
        // the right.
        tvLeft.setOnClickListener(LayoutModeFullListener(this, 0))
        tvRight.setOnClickListener(LayoutModeFullListener(this, 1))

        // CHANGING transitions animate changes to the bounds of rlTab's children, so the indicator
        // slides instead of jumping when its anchor changes.
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        rlTab.layoutTransition = layoutTransition

    }

    fun setCallback(callback: ActionCallback) {
        modeListener = callback
    }

    fun setStatus(selectLeft: Boolean) {
        // Example: with left selected, setStatus(false) moves the indicator to tvRight and invokes
        // modeListener with false. A second setStatus(false) does nothing and sends no callback.
        if (leftSelected != selectLeft) {
            leftSelected = selectLeft
            if (selectLeft) {
                alignIndicator(binding.tvLeft)
            } else {
                alignIndicator(binding.tvRight)
            }
            // The callback runs after the state and layout rules are updated. With no listener
            // set, the call is skipped.
            this.modeListener?.invoke(selectLeft)
        }
    }

    fun alignIndicator(view: View) {
        (binding.vRun.layoutParams as LayoutParams).apply {
            addRule(RelativeLayout.ALIGN_START, view.id)
            addRule(RelativeLayout.ALIGN_END, view.id)
            binding.vRun.layoutParams = this
        }
    }
}
