/*
 * Shows one medium as a thumbnail with its day of the month over it. The constructor inflates
 * image_month, requires its two child views and keeps them in a binding. bind then fills both
 * views for whatever medium and index it is given.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.norteto.gallery.photo.R
import java.util.Calendar
import layouts.ImageMonthBinding
import app.media.model.Medium
import app.media.ContextUtils
import app.media.ViewFinder

class ViewImageMonth(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {
    val binding: ImageMonthBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.image_month, this, false)
        addView(root)
        val findViewById = ViewFinder.findChildViewById(root, R.id.im) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im))
        val findViewById2 = ViewFinder.findChildViewById(root, R.id.tv_day) as TextCustom?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_day))
        // Fails with ClassCastException if the layout's root is not a RelativeLayout.
        root as RelativeLayout
        binding = ImageMonthBinding(findViewById, findViewById2)
    }

    fun bind(medium: Medium, i: Int) {
        ContextUtils.loadMediumImage(getContext(),
            medium,
            binding.im,
            resources.getDimensionPixelOffset(R.dimen._6sdp),
            true,
            200)
        // Calendar.getInstance uses the device's default time zone, so the same sortDate can show
        // a different day in another zone. The spaces pad the number, so day 7 shows as " 7 ".
        val instance = Calendar.getInstance()
        instance.setTimeInMillis(medium.sortDate(i))
        // 5 = Calendar.DAY_OF_MONTH
        binding.tvDay.setText(" " + instance.get(5) + " ")
    }
}
