// Stand-ins for webkit's WebMessageCompat payload and WebMessageListener shapes.
package app.webmessage

import android.net.Uri
import android.webkit.WebView
import app.dispatch2.MultiRoleDelegate
import app.webkit.ReplyProxy

/**
 * Unlike WebMessageCompat, whose getData throws for an array-buffer message, data here just holds
 * null.
 */
class MessagePayload private constructor(@JvmField val data: String?, @JvmField val arrayBuffer: ByteArray?, @JvmField val ports: Array<MultiRoleDelegate?>) {
    constructor(data: String?, ports: Array<MultiRoleDelegate?>) : this(data, null, ports)
    constructor(arrayBuffer: ByteArray, ports: Array<MultiRoleDelegate?>) : this(null, arrayBuffer, ports)
}

interface MessageListener {
    fun onPostMessage(view: WebView, message: MessagePayload, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
