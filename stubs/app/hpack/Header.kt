// An HTTP/2 header field as HPACK handles it (after OkHttp's Header): name and value as bytes, and size, the
// entry's size in the dynamic table (RFC 7541 section 4.1: 32 octets plus the name and value lengths). prefix
// starts every pseudo-header name.
package app.hpack

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

class Header(@JvmField val name: ByteString, @JvmField val value: ByteString) {
    @JvmField val size: Int = 32 + name.size + value.size

    constructor(name: String, value: String) : this(name.encodeUtf8(), value.encodeUtf8())

    companion object {
        @JvmField val prefix: ByteString = ":".encodeUtf8()
        @JvmField val responseStatusName: ByteString = ":status".encodeUtf8()
    }
}
