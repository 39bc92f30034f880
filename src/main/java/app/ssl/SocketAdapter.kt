/*
 * Contract for TLS socket handling: support checks, reading the negotiated ALPN protocol and
 * setting up TLS. Building a trust manager is optional, defaulting to null and unsupported.
 */
package app.ssl

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

interface SocketAdapter {
	fun isSupported(sslSocket: SSLSocket): Boolean
	@Throws(IllegalAccessException::class)
	fun buildTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
		return null
	}

	fun isTrustManagerSupported(sslSocketFactory: SSLSocketFactory): Boolean {
		return false
	}

	fun isAlpnSupported(): Boolean
	fun getSelectedProtocol(sslSocket: SSLSocket): String?
	fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
