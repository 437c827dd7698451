// Stand-in for an androidx.biometric internal that the obfuscated build inlined into DeleteBarClickListener
// (BiometricPrompt.authenticate), under the name it uses; written against biometric 1.1.0.
package e6

import android.content.Context

/** BiometricManager.DefaultInjector: b is the application context. */
class d_2(context: Context?, val kind: Int) {
    @JvmField val b: Context? = context?.applicationContext
}
