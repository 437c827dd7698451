package app.gallery.delete

import android.os.Handler
import androidx.activity.OnBackPressedDispatcher
import androidx.biometric.BiometricAccess
import androidx.biometric.BiometricFragment
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModelAccess
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// Library members under the names the obfuscated build gives them where it inlined them here
// (OnBackPressedDispatcher, FragmentManager, and BiometricPrompt.authenticate in DeleteBarClickListener).
fun OnBackPressedDispatcher.c() = onBackPressed()

fun FragmentManager.L(): Boolean = isStateSaved

fun FragmentManager.B(tag: String): Fragment? = findFragmentByTag(tag)

fun FragmentManager.x(allowStateLoss: Boolean): Boolean = executePendingTransactions()

// forcePostponedTransactions: nothing here postpones a transaction.
fun FragmentManager.C() = Unit

/** The manager the prompt puts its fragment in (a private field of BiometricPrompt 1.1.0). */
val BiometricPrompt.b: FragmentManager?
    get() = BiometricPrompt::class.java.getDeclaredField("mClientFragmentManager").let {
        it.isAccessible = true
        it.get(this) as FragmentManager?
    }

// The prompt of ActivityListDel is made from the activity, so its fragment is hosted in an activity.
val BiometricPrompt.a: Boolean get() = true

val BiometricPrompt.PromptInfo.a: Boolean get() = isDeviceCredentialAllowed

val BiometricPrompt.PromptInfo.b: Int get() = allowedAuthenticators

val BiometricFragment.a: BiometricViewModelAccess get() = BiometricAccess.viewModel(this)

val BiometricFragment.b: Handler get() = BiometricAccess.handler(this)

fun BiometricFragment.l(): Boolean = BiometricAccess.isManagingDeviceCredentialButton(this)

fun BiometricFragment.n() = BiometricAccess.launchConfirmCredentialActivity(this)

fun BiometricFragment.s() = BiometricAccess.showPromptForAuthentication(this)
