// Stand-in for Play Billing's internal helpers: e = the billing result carried by an intent's extras, h = a warning log.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.BillingResult

object u_2 {
    @JvmStatic
    fun e(intent: Intent?, tag: String): BillingResult = BillingResult.newBuilder()
        .setResponseCode(intent?.getIntExtra("RESPONSE_CODE", 6) ?: 6)
        .setDebugMessage(intent?.getStringExtra("DEBUG_MESSAGE") ?: "")
        .build()

    @JvmStatic
    fun h(tag: String, message: String) {
        Log.w(tag, message)
    }
}
