/*
 * Logs each request URL at verbose level under the API tag, then forwards the request unchanged;
 * any exception from logging is swallowed so it cannot stop the call.
 */
package app.network.interceptor

import com.tencent.mars.xlog.Log
import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor: Interceptor {

    companion object {
        const val TAG = "API"
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        try {
            Log.v(TAG, "request -> ${request.url}")
        } catch (e: Exception) {

        }
        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            throw e
        }
    }
}
