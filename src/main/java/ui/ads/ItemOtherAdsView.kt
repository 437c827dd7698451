/*
 * Builds one row view: it inflates a layout, checks that its required child views exist, and keeps
 * the icon, name and divider in a binding. setItemAds then writes the app name into that text view
 * and loads the icon URL with Glide into that image view.
 */
package ui.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.media.ViewFinder
import com.bumptech.glide.Glide
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.admob.item.ItemAppAds
import databinding.HiddenBannerBinding
import util.StringUtils

class ItemOtherAdsView(context: Context) : RelativeLayout(context, null) {
    val binding: HiddenBannerBinding

    init {
        // The view is inflated without attaching, then added by hand, so it becomes this layout's
        // only child.
        val view = LayoutInflater.from(context).inflate(R.layout.item_other_ads, this, false)
        addView(view)
        // Each lookup throws with the missing resource name, so a broken layout fails when the
        // view is built, not later in setItemAds.
        val icon = ViewFinder.findChildViewById(view, R.id.im_icon) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.im_icon))
            )
        val name = ViewFinder.findChildViewById(view, R.id.tv_name) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_name))
            )
        val divider: View = ViewFinder.findChildViewById(view, R.id.v_divider)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_divider))
            )
        // The "next" arrow is not kept, but the layout must contain it
        ViewFinder.findChildViewById(view, R.id.v_next) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.v_next))
            )
        binding = HiddenBannerBinding(25, icon, name, divider, false)
    }

    fun setItemAds(itemAppAds: ItemAppAds) {
        // The casts hold only because init put a TextView and an ImageView into the binding.
        val bn = binding
        (bn.nameView as TextView).text = itemAppAds.name
        // Dropbox share links are turned into direct-download links
        Glide.with(context).load(
            StringUtils.replaceHost(
                itemAppAds.icon,
                "www.dropbox",
                "dl.dropboxusercontent"
            )
        ).into(bn.iconView as ImageView)
    }
}
