/*
 * Handles clicks on the premium screen according to an integer action code fixed when the listener
 * is created. Codes 0–2 pass the tapped view to the activity's price selection, 3 goes back, and 4
 * opens an external link. Any other code buys the activity's currently selected price. The
 * purchase path picks an offer token from that price's product details, wraps the details and
 * token in a one-item parameter list, fills a flow-data object and hands it to the billing
 * manager's client.
 */
package app.premium

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.media2.TaggedHolder
import billing.BillingClient
import billing.PricingPhaseOffer
import billing.ProductDetailsParams
import binding.LinearItemBinding
import com.google.android.gms.internal.play_billing.r_2
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity
import billing.BillingFlowData as MediaHelper
import subscription.SubscriptionUpdateParams

class PremiumClickListener(
    private val activity: PremiumLibActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Codes 0, 1 and 2 take the same path, and the tapped view itself is handed to the
        // activity.
        when (action) {
            0 -> {
                activity.selectPrice(view)
            }
            1 -> {
                activity.selectPrice(view)
            }
            2 -> {
                activity.selectPrice(view)
            }
            3 -> activity.onBackPressedDispatcher.onBackPressed()
            4 -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel".replace("HTTPS", "https")))
                    // The link opens as a new task in whichever activity resolves the view intent.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_browser, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Without a selected price that has product details, no purchase is attempted and
                // only an error toast appears.
                if (activity.selectedPrice?.productDetails == null) {
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
                } else {
                    val billingManager = activity.billingManager
                    val productDetails = activity.selectedPrice?.productDetails!!
                    billingManager.taggedHolder = TaggedHolder(23, activity)

                    // Prefer an offer that has a free pricing phase, otherwise fall back to the first offer
                    val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                    // For example, with offers [A: every phase paid, B: one phase at 0 micros], B
                    // is chosen; if no offer has a zero-priced phase, this is null.
                    val basePlanOrNull: PricingPhaseOffer? = if (subscriptionOfferDetails != null) {
                        subscriptionOfferDetails.firstOrNull { phase ->
                            val phases = phase.pricingPhases.pricingPhaseList
                            phases.any { offer -> offer.priceAmountMicros == 0L }
                        }
                    } else null

                    var offerToken: String? = null
                    var hasBasePlan = false
                    if (basePlanOrNull?.offerToken != null) {
                        hasBasePlan = true
                        offerToken = basePlanOrNull.offerToken
                    }
                    // With no free offer or no token on it, the first subscription offer's token
                    // is used, or null if there are no offers.
                    if (!hasBasePlan) {
                        val details = productDetails.subscriptionOfferDetails
                        offerToken = details?.firstOrNull()?.offerToken
                    }

                    val paramsBuilder = LinearItemBinding(16, false)
                    paramsBuilder.productDetails = productDetails
                    // The one-time purchase token is set first so that a subscription token found
                    // above, applied next, replaces it.
                    if (productDetails.oneTimePurchaseOfferDetails != null) {
                        val oneTimeOfferToken = productDetails.oneTimePurchaseOfferDetails.offerToken
                        if (oneTimeOfferToken != null) {
                            paramsBuilder.offerToken = oneTimeOfferToken
                        }
                    }
                    if (offerToken != null) {
                        // An empty subscription token fails here with an exception instead of
                        // reaching the billing call.
                        if (TextUtils.isEmpty(offerToken)) throw IllegalArgumentException("offerToken can not be empty")
                        paramsBuilder.offerToken = offerToken
                    }

                    val productParams = ProductDetailsParams(paramsBuilder)
                    val productList = listOf(productParams)
                    val productParamsList = ArrayList(productList)
                    val isEmpty = productParamsList.isEmpty()
                    // The list always holds the single params object built above, so these two
                    // checks only guard its construction.
                    if (isEmpty) throw IllegalArgumentException("Details of the products must be provided.")
                    for (product in productParamsList) {
                        if (product == null) throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                    }

                    val billingFlowParams = MediaHelper()
                    var containsPackageName = false
                    // The flag is true only when the product's JSON has a non-empty "packageName"
                    // value.
                    if (!isEmpty) containsPackageName = productParamsList[0].productDetails.json.optString("packageName").isNotEmpty()
                    billingFlowParams.hasPackageName = containsPackageName

                    val hasOldPurchaseInfo = !(TextUtils.isEmpty(null as String?) && TextUtils.isEmpty(null as String?))
                    val noExternalTransactionId = TextUtils.isEmpty(null as String?)
                    if (hasOldPurchaseInfo && !noExternalTransactionId) {
                        throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                    }
                    billingFlowParams.subscriptionUpdateParams = SubscriptionUpdateParams()
                    billingFlowParams.detailsList = ArrayList()
                    billingFlowParams.productDetailsParamsList = r_2.l(productParamsList)

                    val billingManagerClient = billingManager.client as BillingClient
                    val result = billingManagerClient.launchBillingFlow(activity, billingFlowParams)
                    // Any non-zero response code from launching the flow is reported with the same
                    // generic error toast.
                    if (result.responseCode != 0) {
                        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
