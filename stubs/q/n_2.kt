// Stand-in for an androidx.biometric internal that the obfuscated build inlined into DeleteBarClickListener
// (BiometricPrompt.authenticate), under the name it uses; written against biometric 1.1.0.
package q

import androidx.biometric.BiometricAccess
import androidx.biometric.BiometricFragment

/** ShowPromptForAuthenticationRunnable. */
class m_2(private val fragment: BiometricFragment) : Runnable {
    override fun run() = BiometricAccess.showPromptForAuthentication(fragment)
}
