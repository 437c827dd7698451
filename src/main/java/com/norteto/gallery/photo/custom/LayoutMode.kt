/*
 * Two-option tab switch. init inflates layout_mode, binds the two labels and a moving indicator,
 * and sends label clicks to LayoutModeListener with 0 for left and 1 for right. It also enables
 * CHANGING transitions on the tab row, so layout changes there are animated. setStatus tracks the
 * current side in leftSelected and re-anchors the indicator under the chosen label; it does not
 * call modeListener.
 */
package com.norteto.gallery.photo.custom

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import callbacks.ActionCallback
import com.norteto.gallery.photo.R
import databinding.LayoutModeBinding
import app.gallery.ui2.LayoutModeListener
import app.media.ViewFinder

class LayoutMode(
    context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    val binding: LayoutModeBinding
    var modeListener: ActionCallback? = null
    /**
     * Starts true, while the indicator's first position comes from the XML. So setStatus(true) on
     * a fresh view does nothing.
     */
    var leftSelected = true

    init {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.layout_mode, this, false)
        this.addView(layoutView)
        val rlTabOrNull = ViewFinder.findChildViewById(layoutView, R.id.rl_tab) as RelativeLayout?
        val rlTab = rlTabOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(layoutView.resources.getResourceName(R.id.rl_tab)))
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
        tvLeft.setOnClickListener(LayoutModeListener(this, 0))
        tvRight.setOnClickListener(LayoutModeListener(this, 1))

        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        rlTab.layoutTransition = layoutTransition

    }

    fun setCallback(callback: ActionCallback) {
        modeListener = callback
    }

    fun setStatus(selectLeft: Boolean) {
        // A repeated selection returns early, so the indicator only moves on a real change, such
        // as from left to right.
        if (leftSelected == selectLeft) {
            return
        }
        leftSelected = selectLeft
        if (selectLeft) {
            alignIndicator(binding.tvLeft)
        } else {
            alignIndicator(binding.tvRight)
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
