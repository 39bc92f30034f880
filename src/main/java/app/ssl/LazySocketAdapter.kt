/*
 * Wraps a SocketAdapterFactory so the real SocketAdapter is built on first use for a matching
 * socket and then reused. isSupported only asks the factory, while getSelectedProtocol and
 * configureTls go through initDelegate and return null or do nothing when no delegate exists.
 */
package app.ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class LazySocketAdapter(
    private val adapterFactory: SocketAdapterFactory) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so concurrent first calls create at most one delegate; once set, that delegate
     * is returned even for sockets the factory would not match.
     */
    @Synchronized
    private fun initDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && adapterFactory.matchesSocket(sslSocket)) {
            delegate = adapterFactory.createAdapter(sslSocket)
        }
        return delegate
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return adapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return initDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun isAlpnSupported(): Boolean {
        return true
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        initDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
