/*
 * Adds the configured static headers, and the stored token when there is one, to every outgoing
 * request, then passes the built request down the OkHttp chain.
 */
package app.network.interceptor

import android.text.TextUtils
import app.auth.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add request headers.
 */
class HeaderInterceptor(private val headers: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headers) {
            //key和value都不为空才能添加头部
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // addHeader appends rather than replaces, so a key already on the request ends up
                // with two values.
                builder.addHeader(key, value)
            }
        }
        //添加token
        val token = TokenStore.token
        if (token.isNotEmpty()) {
            builder.addHeader(TokenStore.TOKEN_KEY, "XingCloud $token")
        }
        val request = builder.build()
        return chain.proceed(request)
    }
}
