// Stand-in for androidx.webkit's internal feature checks as the OMID WebView messaging code names them: whether
// this WebView supports web message listeners (WebViewFeature), and the error when it does not.
package webfeature

import androidx.webkit.WebViewFeature

object OmidCheck {
    @JvmField
    val webMessageListener = Feature(WebViewFeature.WEB_MESSAGE_LISTENER)

    @JvmStatic
    fun unsupportedOperation(): UnsupportedOperationException =
        UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")

    class Feature(private val name: String) {
        fun isSupported(): Boolean = WebViewFeature.isFeatureSupported(name)
    }
}
