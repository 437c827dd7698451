// Stand-in for the User Messaging Platform's entry class (UMP is not served): only the listener that is told
// when a consent form fails to load.
package com.google.android.ump

object UserMessagingPlatform {
    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }
}
