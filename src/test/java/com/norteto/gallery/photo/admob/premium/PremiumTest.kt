package com.norteto.gallery.photo.admob.premium

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.widget.TextView
import app.billing.PurchaseHandler
import app.media2.TaggedHolder
import app.tasks.PrefsHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.norteto.gallery.photo.R
import com.sdk.myads.LayoutPrice
import harness.AppHarness
import harness.AppHarness.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J47: the premium screen: plans and prices, choose one, buy. Billing answers unpaid unless this test buys. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val prefs get() = PrefsHelper.get(app).prefs
    private fun highlighted(price: LayoutPrice) = (price.binding.tvTitle as TextView).currentTextColor == Color.BLACK

    // What Google Play hands the purchase listener after a purchase, in the given state (0 bought, 4 pending).
    private fun buy(activity: PremiumLibActivity, state: Int) {
        activity.billingManager.taggedHolder = TaggedHolder(23, activity)
        val purchase = Purchase("""{"productId":"com.norteto.gallery.photo_year","purchaseState":$state,"purchaseToken":"t","acknowledged":true}""", "")
        PurchaseHandler(activity.billingManager, 0).acknowledgePurchases(BillingResult.newBuilder().setResponseCode(0).build(), listOf(purchase))
    }

    @Test
    fun choosingAPlanAndBuyingWithoutGooglePlayLeavesTheAppUnpaid() {
        val activity = AppHarness.launch(PremiumLibActivity::class.java).get()
        val b = activity.binding
        assertTrue(highlighted(b.vYearly) && !highlighted(b.vWeek) && !highlighted(b.vAllTime))
        b.vWeek.performClick()
        assertEquals(b.vWeek, activity.selectedPrice)
        assertTrue(highlighted(b.vWeek) && !highlighted(b.vYearly) && !highlighted(b.vAllTime))
        b.tvGoPremium.performClick()
        AppHarness.idle()
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(prefs.getBoolean("app_premium", false))
    }

    @Test
    fun offlineTheCachedPricesShowWithTheirPeriods() {
        prefs.edit().putString("com.norteto.gallery.photo_year", "$20").putString("com.norteto.gallery.photo_week", "$2")
            .putString("com.norteto.gallery.photo_pro", "$50").commit()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val b = AppHarness.launch(PremiumLibActivity::class.java).get().binding
        fun shown(p: LayoutPrice) = (p.binding.tvPrice as TextView).text.toString() + (p.binding.tvTime as TextView).text
        assertEquals("$20/" + app.getString(R.string.yearly), shown(b.vYearly))
        assertEquals("$2/" + app.getString(R.string.weekly), shown(b.vWeek))
        assertEquals("$50/" + app.getString(R.string.lifetime), shown(b.vAllTime))
        assertTrue(b.tvGoPremium.isEnabled)
    }

    @Test
    fun aPendingPurchaseKeepsTheScreenAndACompletedOneMakesTheAppPremium() {
        val activity = AppHarness.launch(PremiumLibActivity::class.java).get()
        buy(activity, 4)
        assertFalse(activity.isFinishing)
        assertFalse(prefs.getBoolean("app_premium", false))
        buy(activity, 0)
        assertTrue(activity.isFinishing)
        assertTrue(prefs.getBoolean("app_premium", false))
        assertEquals(app.getString(R.string.complete), ShadowToast.getTextOfLatestToast())
    }
}
