// Stand-in for an androidx.biometric internal that the obfuscated build inlined into DeleteBarClickListener
// (BiometricPrompt.authenticate), under the name it uses; written against biometric 1.1.0.
package androidx.biometric

import android.os.Handler

/** The members of biometric's package-private view model and fragment that the inlined code reads. */
object BiometricAccess {
    @JvmStatic
    fun viewModel(fragment: BiometricFragment): BiometricViewModelAccess = BiometricViewModelAccess(fragment.mViewModel)

    @JvmStatic
    fun handler(fragment: BiometricFragment): Handler = fragment.mHandler

    @JvmStatic
    fun isManagingDeviceCredentialButton(fragment: BiometricFragment): Boolean = fragment.isManagingDeviceCredentialButton()

    @JvmStatic
    fun showPromptForAuthentication(fragment: BiometricFragment) = fragment.showPromptForAuthentication()

    @JvmStatic
    fun launchConfirmCredentialActivity(fragment: BiometricFragment) {
        val method = BiometricFragment::class.java.getDeclaredMethod("launchConfirmCredentialActivity")
        method.isAccessible = true
        method.invoke(fragment)
    }
}

/** The fragment's view model: d prompt info, e crypto object, j negative-button text, m awaiting result, o delaying. */
class BiometricViewModelAccess(private val model: Any) {
    private val vm get() = model as BiometricViewModel

    var d: BiometricPrompt.PromptInfo?
        get() = null
        set(value) = vm.setPromptInfo(value)

    // The crypto object comes as the obfuscated es1, whose cipher field holds the Cipher.
    var e: Any?
        get() = null
        set(value) = vm.setCryptoObject(
            (value?.javaClass?.getField("cipher")?.get(value) as javax.crypto.Cipher?)?.let { BiometricPrompt.CryptoObject(it) }
        )

    var j: CharSequence?
        get() = null
        set(value) = vm.setNegativeButtonTextOverride(value)

    var m: Boolean
        get() = vm.isAwaitingResult
        set(value) = vm.setAwaitingResult(value)

    val o: Boolean get() = vm.isDelayingPrompt
}
