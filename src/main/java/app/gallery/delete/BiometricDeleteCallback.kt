/*
 * Turns the result of a biometric prompt into a delete decision for ActivityListDel. Success, or
 * the no-device-credential error, sets the activity's confirmed flag and then calls performDelete.
 * Any other error only shows a toast with the error text.
 */
package app.gallery.delete

import androidx.biometric.BiometricPrompt
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityListDel
import app.media.ContextUtils

/** Biometric authentication callback for delete confirmation in ActivityListDel. */
class BiometricDeleteCallback(private val activity: ActivityListDel) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Without a device credential the deletion goes ahead unconfirmed
        if (errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
            activity.confirmed = true
            activity.performDelete()
        } else {
            // Other errors, such as the user cancelling, leave confirmed untouched and never call
            // performDelete.
            ContextUtils.showToastSafely(
                activity,
                activity.getString(R.string.error) + ": " + errString
            )
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        activity.confirmed = true
        activity.performDelete()
    }
}
