package app.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * Opens an exchange for the call and passes the request on with it.
 * */
object RequestInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // This cast fails unless OkHttp supplies its own RealInterceptorChain.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.call.initExchange(realChain)
        // The copied chain carries the exchange to the interceptors that follow.
        return realChain.copy(exchange = exchange)
            .proceed(realChain.request)
    }
}
