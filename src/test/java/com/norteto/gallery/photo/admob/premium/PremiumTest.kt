/*
 * Tests PremiumLibActivity against the billing service that AppHarness.googlePlay() provides.
 * open() turns the shadow connectivity on, launches the screen and waits until all three
 * LayoutPrice plans have product details. Selection is judged by a black title colour. goPremium
 * plays the device's part of a purchase: it feeds the store activity's result back into the
 * billing client's proxy activity. The tests then check toasts, whether the screen finishes, the
 * app_premium preference and the purchases the store owns.
 */
package com.norteto.gallery.photo.admob.premium

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import app.billing.PurchaseHandler
import app.media2.TaggedHolder
import app.tasks.PrefsHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.vending.billing.InAppBillingService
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The premium screen: plans and prices from Google Play's billing stand-in, choose one, buy. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PremiumTest {
    /**
     * A getter, so every read fetches the preferences again rather than holding one instance.
     */
    private val prefs get() = PrefsHelper.get(app).prefs
    /**
     * Set up once per test instance; its owned list and approveNextPurchase are what the purchase
     * tests check and steer.
     */
    private val play = AppHarness.googlePlay()
    /**
     * Expected in the order yearly, weekly, lifetime, the same order shown() reads the plan views
     * in.
     */
    private val prices = listOf("$19.99/" + app.getString(R.string.yearly), "$2.99/" + app.getString(R.string.weekly),
        "$49.99/" + app.getString(R.string.lifetime))

    private fun highlighted(price: LayoutPrice) = (price.binding.tvTitle as TextView).currentTextColor == Color.BLACK
    /**
     * Joins each plan's price and time text, so only the combined text is compared, not where it
     * is split between the two views.
     */
    private fun shown(b: bindings.ItemBinding) = listOf(b.vYearly, b.vWeek, b.vAllTime)
        .map { (it.binding.tvPrice as TextView).text.toString() + (it.binding.tvTime as TextView).text }

    /**
     * Connected means an active Wi-Fi network; otherwise the active network is cleared.
     */
    private fun online(connected: Boolean) = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .setActiveNetworkInfo(if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)

    /** Opens the screen online and waits for Google Play's prices. */
    private fun open(): PremiumLibActivity {
        // Connectivity is set before launch, so the screen starts online.
        online(true)
        val activity = AppHarness.launch(PremiumLibActivity::class.java).get()
        val b = activity.binding
        // Waits until all three plans hold product details; the wait's result is not asserted, and
        // later checks fail instead if it timed out.
        AppHarness.await { listOf(b.vYearly, b.vWeek, b.vAllTime).all { it.productDetails != null } }
        return activity
    }

    /** Go premium, then the device's part: the client's proxy screen opens Google Play's purchase screen and gets its answer. */
    private fun goPremium(activity: PremiumLibActivity) {
        activity.binding.tvGoPremium.performClick()
        // The first activity started is the billing client's proxy; the next one, started by the
        // proxy, is the store screen.
        val proxy = AppHarness.next(activity)!!.get()
        val store = shadowOf(AppHarness.next(proxy)!!.get())
        // The store screen's result code and intent are delivered to the proxy under the request
        // code of its last intent-sender request, as the system would do.
        shadowOf(proxy).callOnActivityResult(shadowOf(proxy).lastIntentSenderRequest.requestCode, store.resultCode, store.resultIntent)
        AppHarness.idle()
    }

    @Test
    fun onlineThePlansShowGooglePlaysPricesAndGoPremiumIsOn() {
        val activity = open()
        val b = activity.binding
        assertEquals(prices, shown(b))
        // Before any choice the buy button is shown and enabled, and the yearly plan is the only
        // highlighted one.
        assertTrue(b.tvGoPremium.isShown && b.tvGoPremium.isEnabled)
        assertTrue(highlighted(b.vYearly) && !highlighted(b.vWeek) && !highlighted(b.vAllTime))
        AppHarness.screenshot(activity, File("target/premium.png"))
    }

    @Test
    fun weeklyAndGoPremiumComeBackCancelledAndTheAppStaysUnpaid() {
        val activity = open()
        val b = activity.binding
        b.vWeek.performClick()
        // The tapped plan becomes selectedPrice, and the highlight moves to it alone.
        assertEquals(b.vWeek, activity.selectedPrice)
        assertTrue(highlighted(b.vWeek) && !highlighted(b.vYearly) && !highlighted(b.vAllTime))
        goPremium(activity)
        // A purchase that comes back unapproved shows the error toast and leaves the screen open.
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(prefs.getBoolean("app_premium", false))
        // Nothing was bought: the store owns no purchase.
        assertTrue(play.owned.isEmpty())
    }

    @Test
    fun reopenedOfflineTheSamePricesShow() {
        // The first visit is online and is finished once the prices have loaded; the second launch
        // has no network.
        open().finish()
        online(false)
        val b = AppHarness.launch(PremiumLibActivity::class.java).get().binding
        assertEquals(prices, shown(b))
        // Offline, the screen shows the same three prices, and buying stays enabled.
        assertTrue(b.tvGoPremium.isEnabled)
    }

    @Test
    fun aPendingPurchaseKeepsTheScreenAndOneThatGooglePlayApprovesMakesTheAppPremium() {
        val activity = open()
        // A pending purchase, as Google Play hands it to the purchase listener.
        activity.billingManager.taggedHolder = TaggedHolder(23, activity)
        val pending = Purchase("""{"productId":"com.norteto.gallery.photo_year","purchaseState":4,"purchaseToken":"t"}""", "")
        // Response code 0 is the billing library's OK. The pending purchase goes through
        // acknowledgePurchases as Google Play's listener would receive it.
        PurchaseHandler(activity.billingManager, 0).acknowledgePurchases(BillingResult.newBuilder().setResponseCode(0).build(), listOf(pending))
        // The pending purchase must neither close the screen nor set app_premium.
        assertFalse(activity.isFinishing || prefs.getBoolean("app_premium", false))

        // The store approves the next purchase, so this goPremium completes.
        play.approveNextPurchase()
        goPremium(activity)
        assertTrue(activity.isFinishing)
        assertTrue(prefs.getBoolean("app_premium", false))
        assertEquals(app.getString(R.string.complete), ShadowToast.getTextOfLatestToast())
        // The store owns exactly one purchase, of the yearly product.
        assertEquals("com.norteto.gallery.photo_year", play.owned.single().getString("productId"))
        // Acknowledgement happens in the background; the wait's result is not asserted, so the
        // next line checks it.
        AppHarness.await { play.owned.single().getBoolean("acknowledged") }
        assertTrue(play.owned.single().getBoolean("acknowledged"))
    }
}
