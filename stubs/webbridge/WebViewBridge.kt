// Stand-in for androidx.webkit's internal WebView provider bridge (WebViewCompat's provider is private), as the
// OMID WebView messaging code names it: adding and removing a page's JavaScript message listener through the
// public WebViewCompat calls.
package webbridge

import android.webkit.WebView
import androidx.webkit.WebViewCompat

object WebViewBridge {
    @JvmField
    var enabled = true

    @JvmStatic
    fun addListener(webView: WebView, jsObjectName: String, allowedOriginRules: Set<String>, listener: WebMessageListener) {
        WebViewCompat.addWebMessageListener(webView, jsObjectName, allowedOriginRules, listener)
    }

    @JvmStatic
    fun getProvider(webView: WebView): Provider = Provider(Delegate(webView))

    class Provider(@JvmField val delegate: Delegate)

    class Delegate(private val webView: WebView) {
        fun removeWebMessageListener(jsObjectName: String) {
            WebViewCompat.removeWebMessageListener(webView, jsObjectName)
        }
    }
}
