// Stand-in for an androidx.biometric internal that the obfuscated build inlined into DeleteBarClickListener
// (BiometricPrompt.authenticate), under the name it uses; written against biometric 1.1.0.
package app.tasks

/** AuthenticatorUtils: a is "device credential allowed", b "a combination BiometricPrompt takes". */
object x9_2 {
    private const val STRONG = 15
    private const val WEAK = 255
    private const val CREDENTIAL = 32768

    @JvmStatic
    fun a(authenticators: Int) = authenticators and CREDENTIAL != 0

    @JvmStatic
    fun b(authenticators: Int) = when (authenticators) {
        STRONG, WEAK, CREDENTIAL, STRONG or CREDENTIAL, WEAK or CREDENTIAL -> true
        else -> false
    }
}
