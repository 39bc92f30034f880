/*
 * Accepts a URL whose host equals a listed host or is a subdomain of it. Null URLs and URLs
 * without a host are refused.
 */
package app.zip

import android.net.Uri

/** The hosts whose pages may be shared: the service's own H5 hosts. */
object ShareWhitelist {
    private val hosts = listOf("acme.example")

    @JvmStatic
    fun contains(url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        return hosts.any { host == it || host.endsWith(".$it") }
    }
}
