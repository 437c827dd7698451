/*
 * Inflates view_item and wraps its image and text children in an ItemViewBinding. Both children
 * are required: if either id is absent, construction fails with a NullPointerException that names
 * the missing resource.
 */
package com.sdk.myads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ItemViewBinding
import com.norteto.gallery.photo.R
import util.ViewLookup

class ViewItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: ItemViewBinding

    init {
        // Passing this as the root attaches the inflated views directly to this ConstraintLayout.
        val view = inflate(context, R.layout.view_item, this)
        val im = ViewLookup.findChildView(view, R.id.im) as ImageView?
            ?: throw missingView(view, R.id.im)
        val tv = ViewLookup.findChildView(view, R.id.tv) as TextView?
            ?: throw missingView(view, R.id.tv)
        binding = ItemViewBinding(im, 7, tv)
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
}
