// AndroidX ads-adservices' version checks (AdServicesInfo, internal there): the AdServices extension version
// (API 33+) and the Android S extension version (API 30+), as the platform's SdkExtensions reports them.
package adservices

import android.os.Build
import android.os.ext.SdkExtensions

object AdServicesConfig {
    @JvmStatic
    fun version(): Int = if (Build.VERSION.SDK_INT >= 33) SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) else 0
}

object AdServicesVersion {
    @JvmStatic
    fun version(): Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) else 0
}
