// Stand-ins for webkit internals (WebViewProviderFactoryAdapter, JavaScriptReplyProxyImpl,
// WebViewFeatureInternal): the members the webkit branches of BoundaryAdapter call.
package app.webkit

import android.webkit.WebView
import app.config.StartUpConfig
import app.dispatch.StartUpRequest
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

interface ProviderFactoryAdapter {
    fun createWebView(view: WebView): WebViewProviderBoundaryInterface
    fun getFeatures(): Array<String>
    fun startUp(config: StartUpConfig, callback: StartUpRequest)
    fun getProfileStore(): ProfileStoreBoundaryInterface
    fun getStatics(): StaticsBoundaryInterface
}

/** The reply proxy of a JavaScript message: wraps the boundary object it answers through. */
class ReplyProxy(@JvmField val boundary: Any?)

/** Makes the reply proxy peer of a boundary object. */
class PeerFactory(private val kind: Int, private val boundary: Any?) : Callable<Any> {
    override fun call(): Any = ReplyProxy(boundary)
}

enum class WebFeature(private val feature: String) {
    MESSAGE_PAYLOAD(androidx.webkit.WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER);

    fun isSupported(): Boolean = androidx.webkit.WebViewFeature.isFeatureSupported(feature)
}
