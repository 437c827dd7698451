/*
 * Shows a portrait paywall with yearly, weekly and lifetime plans, with yearly selected first, and
 * hands clicks to PremiumClickListener along with a numeric action code. When a network is
 * present, BillingHolder checks purchases. Offline, the plan labels are built from prices stored
 * in preferences. With no stored prices, each price is set to null and the go-premium button's
 * state is set to false. The activity closes when billing reports success. selectPrice expects one
 * of the three plan views.
 */
package com.norteto.gallery.photo.admob.premium

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import billing.BillingHolder
import bindings.ItemBinding
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.sdk.myads.LayoutPrice
import app.premium.PremiumClickListener
import app.tasks.PrefsHelper
import tasks.TextStateHelper

class PremiumLibActivity : BaseActivity() {
    /**
     * The plan the purchase acts on. It starts as the yearly view and selectPrice replaces it.
     */
    var selectedPrice: LayoutPrice? = null
    lateinit var binding: ItemBinding
    lateinit var billingManager: BillingHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ItemBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        paddingContent(binding.vMain)
        selectedPrice = binding.vYearly
        binding.vYearly.planCount = R.string.yearly_content
        binding.vYearly.binding.tvTitle.setText(R.string.yearly)
        binding.vYearly.binding.tvContent.setText(R.string.yearly_content)
        binding.vWeek.planCount = R.string.weekly_content
        binding.vWeek.binding.tvTitle.setText(R.string.weekly)
        binding.vWeek.binding.tvContent.setText(R.string.weekly_content)
        binding.vAllTime.planCount = R.string.all_time
        binding.vAllTime.binding.tvTitle.setText(R.string.lifetime)
        binding.vAllTime.binding.tvContent.setText(R.string.all_time)
        binding.vYearly.updateSelection(true)
        binding.vPro.binding.icon.setImageResource(R.drawable.ic_star_ads)
        binding.vPro.binding.label.setText(R.string.unlock_all)
        binding.vRemoveAds.binding.icon.setImageResource(R.drawable.ic_remove_ads)
        binding.vRemoveAds.binding.label.setText(R.string.remove_ads)
        binding.vUnlock.binding.icon.setImageResource(R.drawable.ic_lifetime)
        binding.vUnlock.binding.label.setText(R.string.lifetime_support)
        binding.vYearly.setOnClickListener(PremiumClickListener(this, 0))
        binding.vWeek.setOnClickListener(PremiumClickListener(this, 1))
        binding.vAllTime.setOnClickListener(PremiumClickListener(this, 2))
        binding.imBack.setOnClickListener(PremiumClickListener(this, 3))
        // The button starts off. In this method, only the stored-price branch turns it on.
        TextStateHelper.setState(binding.tvGoPremium, false)
        binding.tvPolicy.setOnClickListener(PremiumClickListener(this, 4))
        binding.tvGoPremium.setOnClickListener(PremiumClickListener(this, 5))
        billingManager = BillingHolder(this, false) { isOk ->
            if (isOk) finish()
        }
        // A stored yearly price is taken as the sign that prices were stored. The other two are
        // read without their own check.
        val yearlyId = PrefsHelper.get(this).prefs.getString("com.norteto.gallery.photo_year", null)
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // activeNetworkInfo is null when there is no network, and isConnectedOrConnecting also
        // accepts a link that is still being set up.
        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
        when {
            // Online, only checkPurChased is called here. This branch does not set labels or the
            // button state.
            isConnected -> billingManager.checkPurChased()
            // Offline: show the prices cached from the last query
            yearlyId != null -> {
                binding.vYearly.setPlanLabel(
                    "com.norteto.gallery.photo_year",
                    PrefsHelper.get(this).prefs.getString("com.norteto.gallery.photo_year", null)
                )
                // If only the yearly key was stored, this read is null and setPlanLabel receives
                // null.
                binding.vWeek.setPlanLabel(
                    "com.norteto.gallery.photo_week",
                    PrefsHelper.get(this).prefs.getString("com.norteto.gallery.photo_week", null)
                )
                binding.vAllTime.setPlanLabel(
                    "com.norteto.gallery.photo_pro",
                    PrefsHelper.get(this).prefs.getString("com.norteto.gallery.photo_pro", null)
                )
                TextStateHelper.setState(binding.tvGoPremium, true)
            }

            else -> {
                binding.vYearly.setPrice(null)
                binding.vWeek.setPrice(null)
                binding.vAllTime.setPrice(null)
                TextStateHelper.setState(binding.tvGoPremium, false)
            }
        }
    }

    fun selectPrice(view: View) {
        // Throws ClassCastException if the view is not a LayoutPrice.
        selectedPrice = view as LayoutPrice
        // Only the view that matches gets true, so exactly one plan stays highlighted when view is
        // one of the three.
        binding.vYearly.updateSelection(binding.vYearly == view)
        binding.vWeek.updateSelection(binding.vWeek == view)
        binding.vAllTime.updateSelection(binding.vAllTime == view)
    }

}
