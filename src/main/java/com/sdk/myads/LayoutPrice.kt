/*
 * Builds one purchase plan card: it inflates layout_price, checks that its required children
 * exist, and keeps them in a binding object. setPrice fills the period and price from product
 * details and saves the shown price in shared preferences under the product id. setPlanLabel fills
 * the same views from a price string passed in directly. updateSelection switches the icon, the
 * background and every text color between the chosen and the not-chosen look. Both price methods
 * pass planCount to setText as a resource id, so it must hold a valid string resource before
 * either method is called.
 */
package com.sdk.myads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import app.tasks.PrefsHelper
import androidx.constraintlayout.widget.ConstraintLayout
import billing.PricePhase
import billing.PricingPhaseOffer
import billing.ProductDetail
import com.norteto.gallery.photo.R
import databinding.ActivitySlideShowBinding
import util.ViewLookup

class LayoutPrice(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Set once in init; every method reaches the views through it, casting back to ImageView or
     * TextView.
     */
    val binding: ActivitySlideShowBinding
    /**
     * Holds the last value passed to setPrice, including null.
     */
    var productDetails: ProductDetail? = null

    // String resource shown in the content line.
    var planCount = 0

    init {
        val view = inflate(context, R.layout.layout_price, this)
        // Each required child is looked up by id, and a missing one throws a NullPointerException
        // that names the resource, so the layout must contain all six ids.
        val imChoose = ViewLookup.findChildView(view, R.id.im_choose) as ImageView?
            ?: throw missingView(view, R.id.im_choose)
        val space = ViewLookup.findChildView(view, R.id.space) as Space?
            ?: throw missingView(view, R.id.space)
        val tvContent = ViewLookup.findChildView(view, R.id.tv_content) as TextView?
            ?: throw missingView(view, R.id.tv_content)
        val tvPrice = ViewLookup.findChildView(view, R.id.tv_price) as TextView?
            ?: throw missingView(view, R.id.tv_price)
        val tvTime = ViewLookup.findChildView(view, R.id.tv_time) as TextView?
            ?: throw missingView(view, R.id.tv_time)
        val tvTitle = ViewLookup.findChildView(view, R.id.tv_title) as TextView?
            ?: throw missingView(view, R.id.tv_title)
        binding = ActivitySlideShowBinding(
            imChoose,
            tvContent,
            tvPrice,
            tvTime,
            tvTitle,
            12,
            false,
        )
    }

    /**
     * getResourceName turns the numeric id into its full resource name for the message.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    /**
     * Both branches set the same icon, background and four text colors, so the card can be toggled
     * any number of times without keeping colors from the other state.
     */
    fun updateSelection(isSelected: Boolean) {
        if (isSelected) {
            (binding.imChoose as ImageView).setImageResource(R.drawable.ic_choose)
            setBackgroundResource(R.drawable.img_bg_choose)
            (binding.tvTitle as TextView).setTextColor(Color.BLACK)
            (binding.tvContent as TextView).setTextColor(Color.BLACK)
            (binding.tvPrice as TextView).setTextColor(Color.BLACK)
            (binding.tvTime as TextView).setTextColor(Color.BLACK)
        } else {
            (binding.imChoose as ImageView).setImageResource(R.drawable.ic_not_choose)
            setBackgroundResource(R.drawable.img_bg_not_choose)
            (binding.tvTitle as TextView).setTextColor(Color.WHITE)
            (binding.tvContent as TextView).setTextColor(Color.WHITE)
            (binding.tvPrice as TextView).setTextColor(Color.WHITE)
            (binding.tvTime as TextView).setTextColor(Color.WHITE)
        }
    }

    /**
     * When presetPrice is null, only the error text is set, and the period and price keep whatever
     * they showed before.
     */
    fun setPlanLabel(productId: String, presetPrice: String?) {
        if (presetPrice != null) {
            // Any id other than the four listed falls back to the lifetime label. For example, an
            // unknown id shows "/" plus the lifetime string.
            val period = when (productId) {
                "com.norteto.gallery.photo_month" -> "/${context.getString(R.string.monthly)}"
                "com.norteto.gallery.photo_three_month" -> "/${context.getString(R.string.three_monthly)}"
                "com.norteto.gallery.photo_year" -> "/${context.getString(R.string.yearly)}"
                "com.norteto.gallery.photo_week" -> "/${context.getString(R.string.weekly)}"
                else -> "/${context.getString(R.string.lifetime)}"
            }
            (binding.tvTime as TextView).text = period
            (binding.tvPrice as TextView).text = presetPrice
            (binding.tvContent as TextView).setText(planCount)
        } else {
            (binding.tvContent as TextView).setText(R.string.error_price)
        }
    }

    fun setPrice(product: ProductDetail?) {
        // The field is assigned before the null check, so passing null also clears the stored
        // product.
        productDetails = product
        // For a null product, only the error text is shown; the period and price are left as they
        // were and nothing is saved.
        if (product != null) {
            val offers = product.offers
            val productId = product.productId
            val tvPrice = binding.tvPrice as TextView
            val tvTime = binding.tvTime as TextView
            // This is the same id-to-period mapping as in setPlanLabel, so the yearly id shows "/"
            // followed by the yearly string.
            val planPeriod = when (productId) {
                "com.norteto.gallery.photo_month" -> "/${context.getString(R.string.monthly)}"
                "com.norteto.gallery.photo_three_month" -> "/${context.getString(R.string.three_monthly)}"
                "com.norteto.gallery.photo_year" -> "/${context.getString(R.string.yearly)}"
                "com.norteto.gallery.photo_week" -> "/${context.getString(R.string.weekly)}"
                else -> "/${context.getString(R.string.lifetime)}"
            }
            tvTime.text = planPeriod
            // Only the first offer and its first phase are used; an offer with no phases leaves
            // tvPrice unchanged.
            if (offers != null && offers.isNotEmpty()) {
                // Subscription: show the first pricing phase of the first offer.
                val pricingPhaseOffer = offers[0] as PricingPhaseOffer
                val pricingPhase = pricingPhaseOffer.pricingPhases
                val pricingPhases = pricingPhase.phases
                if (pricingPhases.isNotEmpty()) {
                    val value = pricingPhaseOffer.pricingPhases.phases[0] as PricePhase
                    tvPrice.text = value.formattedPrice
                }
            } else if (product.priceInfo() != null) {
                // One-time purchase price.
                tvPrice.text = product.priceInfo()!!.formattedPrice
            }
            (binding.tvContent as TextView).setText(planCount)
            // Kept for the screen's offline path, which reads the price under the product id.
            PrefsHelper.get(context).prefs.edit().putString(productId, tvPrice.text.toString()).apply()
        } else {
            (binding.tvContent as TextView).setText(R.string.error_price)
        }
    }
}
