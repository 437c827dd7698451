// The signature that starts a JPEG APP1 segment holding XMP (Adobe XMP spec, part 3): the namespace and a NUL.
package xmp

object XmpHeader {
    @JvmField val PREFIX: ByteArray = "http://ns.adobe.com/xap/1.0/\u0000".toByteArray(Charsets.US_ASCII)
}
