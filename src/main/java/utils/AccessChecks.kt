package utils

import android.content.Context
import app.tasks.PrefsHelper

/**
 * Premium access as the billing code stores it: an active subscription ("app_premium") or the
 * one-time pro purchase ("isPremiumInApp").
 */
object AccessChecks {
    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        val prefs = PrefsHelper.get(context).prefs
        return prefs.getBoolean("app_premium", false) || prefs.getBoolean("isPremiumInApp", false)
    }
}
