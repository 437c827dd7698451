// Stand-in for an androidx.biometric internal that the obfuscated build inlined into DeleteBarClickListener
// (BiometricPrompt.authenticate), under the name it uses; written against biometric 1.1.0.
package q

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import javax.crypto.KeyGenerator

/** CryptoObjectUtils' key helpers: the spec of an AES/CBC/PKCS7 key. */
object v_2 {
    @JvmStatic
    fun b(keyName: String, purposes: Int) = KeyGenParameterSpec.Builder(keyName, purposes)

    @JvmStatic
    fun d(builder: KeyGenParameterSpec.Builder) {
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
    }

    @JvmStatic
    fun e(builder: KeyGenParameterSpec.Builder) {
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
    }

    @JvmStatic
    fun a(builder: KeyGenParameterSpec.Builder): KeyGenParameterSpec = builder.build()

    @JvmStatic
    fun c(generator: KeyGenerator, spec: KeyGenParameterSpec) = generator.init(spec)
}

/** PackageUtils: the device has a fingerprint reader. */
object f0_2 {
    @JvmStatic
    fun a(pm: PackageManager) = pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
}

/** PackageUtils: the device has face / iris hardware. */
object g0_2 {
    @JvmStatic
    fun a(pm: PackageManager) = pm.hasSystemFeature(PackageManager.FEATURE_FACE)

    @JvmStatic
    fun b(pm: PackageManager) = pm.hasSystemFeature(PackageManager.FEATURE_IRIS)
}

/** KeyguardUtils. */
object e0_2 {
    @JvmStatic
    fun a(context: Context?): KeyguardManager? = context?.getSystemService(KeyguardManager::class.java)

    @JvmStatic
    fun b(keyguardManager: KeyguardManager) = keyguardManager.isDeviceSecure
}

/** BiometricManager.Api29Impl.canAuthenticate. */
object o_2 {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun a(manager: BiometricManager) = manager.canAuthenticate()
}

/** BiometricManager.Api30Impl.canAuthenticate. */
object p {
    @JvmStatic
    fun a(manager: BiometricManager, authenticators: Int) = manager.canAuthenticate(authenticators)
}
