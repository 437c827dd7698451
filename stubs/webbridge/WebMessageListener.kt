// androidx.webkit's WebViewCompat.WebMessageListener under the name the OMID WebView messaging code uses.
package webbridge

import androidx.webkit.WebViewCompat

interface WebMessageListener : WebViewCompat.WebMessageListener
