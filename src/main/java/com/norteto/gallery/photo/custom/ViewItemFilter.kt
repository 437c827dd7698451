/*
 * A filter row made of a check mark, an icon and a label, whose content and first state come from
 * XML attributes. The constructor inflates view_item_filter, binds its three children and reads
 * the styled attributes once. After that, setChoose, setIcon and setText change the row at run
 * time through the same binding.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.norteto.gallery.photo.R
import databinding.HideConfirmBinding
import res.Styleables
import app.media.ViewFinder
import app.media.ViewUtils

class ViewItemFilter(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    val binding: HideConfirmBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_item_filter, this, false)
        addView(root)
        val findViewById = ViewFinder.findChildViewById(root, R.id.im_choose) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im_choose))
        val findViewById2 = ViewFinder.findChildViewById(root, R.id.im_mode) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im_mode))
        val findViewById3 = ViewFinder.findChildViewById(root, R.id.tv_name) as TextCustom?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_name))
        root as LinearLayout
        binding = HideConfirmBinding(29, findViewById, findViewById2, findViewById3, false)
        // Both flags stay false when no attributes are given, so the check mark is hidden and
        // hideIf receives false for the icon.
        var z = false
        val z2: Boolean
        if (attributeSet != null) {
            // Index 4 gives the label text and 2 the icon. Index 0 decides whether the check mark
            // shows, 1 is the flag passed to hideIf for the icon, and 3 decides whether the label
            // turns red.
            val typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.VIEW_ITEM_FILTER, 0, 0)
            val string = typedArrayObtainStyledAttributes.getString(4)
            val drawable = typedArrayObtainStyledAttributes.getDrawable(2)
            z = typedArrayObtainStyledAttributes.getBoolean(0, false)
            z2 = typedArrayObtainStyledAttributes.getBoolean(1, false)
            val z3 = typedArrayObtainStyledAttributes.getBoolean(3, false)
            findViewById3.setText(string)
            findViewById2.setImageDrawable(drawable)
            if (z3) {
                findViewById3.setTextColor(context.getColor(R.color.c_red))
            }
            // Recycled only after every value has been read; the TypedArray must not be used
            // afterwards.
            typedArrayObtainStyledAttributes.recycle()
        } else {
            z2 = false
        }
        if (z) {
            ViewUtils.show(findViewById)
        } else {
            ViewUtils.hide(findViewById)
        }
        ViewUtils.hideIf(findViewById2, z2)
    }

    /**
     * Changes only the check mark; the icon and the label stay as they are.
     */
    fun setChoose(z: Boolean) {
        ViewUtils.setVisible(binding.imChoose as ImageView, z)
    }

    fun setIcon(i: Int) {
        (binding.imMode as ImageView).setImageResource(i)
    }

    fun setText(i: Int) {
        (binding.tvName as TextCustom).setText(i)
    }
}
