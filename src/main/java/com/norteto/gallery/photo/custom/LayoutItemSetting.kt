/*
 * Settings row that inflates layout_item_setting straight into itself and wraps its children in a
 * ClusterIconGenerator. It also adds a blue value label built in code. setIconAndText fills the
 * icon and title from resource ids. updateThemeText rewrites the value label from the stored theme
 * preference, so it has to be called again whenever that preference changes.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.R
import holders.ClusterIconGenerator
import app.media.ContextUtils
import app.media.ViewFinder

/**
 * Settings row with an icon and a label. nameView (the theme value) is built in init and put in
 * front of ll_mode's arrow.
 */
class LayoutItemSetting(
    context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding: ClusterIconGenerator
    val nameView: TextCustom

    fun setIconAndText(icon: Int, text: Int) {
        (binding.avatar as ImageView).setImageResource(icon)
        (binding.name as TextCustom).setText(text)
    }

    fun updateThemeText() {
        val prefs = ContextUtils.getImageLoader(context).prefs as SharedPreferences
        // A missing value reads as 0 and shows light, and 1 shows dark. Any other stored value,
        // such as 2, shows auto.
        when (prefs.getInt("theme_app", 0)) {
            0 -> nameView.setText(R.string.light)
            1 -> nameView.setText(R.string.dark)
            else -> nameView.setText(R.string.auto)
        }
    }

    init {
        // With a non-null parent, View.inflate attaches the layout to this view and returns the
        // parent. So view is this row itself, and the lookups search its new children.
        val view = View.inflate(context, R.layout.layout_item_setting, this)
        val avatarOrNull = ViewFinder.findChildViewById(view, R.id.avatar) as ImageView?
        val avatar = avatarOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.avatar)))
        val imModeOrNull = ViewFinder.findChildViewById(view, R.id.im_mode) as ImageView?
        imModeOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.im_mode)))
        val llModeOrNull = ViewFinder.findChildViewById(view, R.id.ll_mode) as LinearLayout?
        val llMode = llModeOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.ll_mode)))
        val tvNameOrNull = ViewFinder.findChildViewById(view, R.id.tv_name) as TextCustom?
        val tvName = tvNameOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_name)))
        val vDividerOrNull = ViewFinder.findChildViewById(view, R.id.v_divider) as View?
        val vDivider = vDividerOrNull ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_divider)))
        binding = ClusterIconGenerator(avatar,
                llMode,
                tvName,
                vDivider,
                17)
        val valueView = TextCustom(context, null, 0)
        val normalWeight = 400
        valueView.applyStyle(normalWeight, 0.0f, 0)
        val metric = valueView.resources.displayMetrics
        val width = metric.widthPixels
        valueView.setTextColor(
            context.getColor(R.color.c_blue)
        )
        // Unit 0 is pixels, so the size follows screen width: a 1080-pixel-wide display gives 1080
        // × 4.2 / 100 = 45.36 px.
        valueView.setTextSize(0, width * 4.2f / 100)
        valueView.applyStyle(700, 0.0f, 0)
        // Index 0 puts the label before any children that ll_mode already has from XML.
        llMode.addView(valueView, 0)
        nameView = valueView
    }
}
