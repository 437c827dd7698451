// Stand-ins for webkit's WebMessageCompat payload and WebMessageListener shapes.
package app.webmessage

import android.net.Uri
import android.webkit.WebView
import app.webkit.ReplyProxy

class MessagePayload private constructor(@JvmField val data: String?, @JvmField val arrayBuffer: ByteArray?) {
    constructor(data: String?) : this(data, null)
    constructor(arrayBuffer: ByteArray) : this(null, arrayBuffer)
}

interface MessageListener {
    fun onPostMessage(view: WebView, message: MessagePayload, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
