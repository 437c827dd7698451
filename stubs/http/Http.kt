// OkHttp internals under the names the compiled code uses: the certificate pinner's chain cleaner, a TLS
// handshake's peer certificates, a connection's address (its URL), and a header list built from
// name/value pairs.
package http

import java.net.URL
import java.security.cert.Certificate

class CertificatePinning(@JvmField val chainCleaner: ChainCleaner?)

/** Trims a peer's certificate chain for a host to the chain that is checked. */
fun interface ChainCleaner {
    fun clean(hostname: String, chain: List<*>): List<*>
}

class TlsSession(private val certificates: List<Certificate>) {
    fun peerCertificates(): List<Certificate> = certificates
}

class Endpoint(@JvmField val url: URL)

/** Header names and values, alternating. */
class HeaderSet(@JvmField val namesAndValues: Array<String>)
