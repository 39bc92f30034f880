/*
 * Builds the shared Retrofit instance and stores it in ApiManager. A Builder collects fixed
 * headers and an optional callback for failed authentication, and build() passes itself to the
 * private constructor. init() then creates an OkHttp client with 30-second timeouts, the header
 * and log interceptors and an authenticator. It builds Retrofit on that client and assigns it to
 * ApiManager, so init must run before ApiManager.createService. The base URL is read on each init:
 * the system property if it is set, otherwise the current environment's apiUrl.
 */
package api

import com.tencent.mars.xlog.Log
import app.network.interceptor.HeaderInterceptor
import app.network.interceptor.LogInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

/**
 *
 *Retrofit的管理类
 */
class ApiClient
/**
 * The builder is kept rather than copied, so the authenticator reads tokenHandler when a challenge
 * arrives, and a handler set later on the same builder is still used.
 */
private constructor(private val builder: Builder) {



    companion object {

        private const val TAG = "ApiClient"

        /**
         * 1. Dev  (开发环境)
         * 2. Test (测试环境)
         * 3. Production (生产环境，线上)
         **/
        // The system property "teacher.apiUrl" (set by the backend stand-in) points it at this machine.
        private val BASE_URL get() = System.getProperty("teacher.apiUrl") ?: current.apiUrl
    }

    /**
     *  初始化Retrofit
     **/
    fun init() {
        //在配置okhttpclient的时候配置拦截器
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .authenticator(object : Authenticator {

                /**
                 * Tokens 失效, Token 过期
                 */
                override fun authenticate(route: Route?, response: Response): Request? {
                    Log.w(TAG, "Token 无效，Token 会被清除")
                    // The handler is optional; with none set, only the warning is logged. It runs
                    // on whatever thread executes the call.
                    builder.tokenHandler?.invoke()
                    // OkHttp treats a null request as giving up, so the call is not retried and
                    // the caller receives the challenged response.
                    return null
                }
            })
            .addInterceptor(HeaderInterceptor(builder.headers))
            .addInterceptor(LogInterceptor())
            .build()

        // Retrofit rejects a base URL that does not end in "/", and every environment apiUrl does.
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(client)
            .build()

        ApiManager.getInstance().retrofit = retrofit
    }

    /**
     * ApiClient 的 Builder
     **/
    class Builder {

        val headers = HashMap<String, String>()

        var tokenHandler: (() -> Unit)? = null

        /**
         * The new ApiClient still does nothing until init() is called.
         */
        fun build(): ApiClient = ApiClient(this)

        /**
         * The headers map is keyed by name, so adding the same key again replaces the earlier
         * value.
         */
        fun addHeader(key: String, value: String): Builder {
            headers[key] = value
            return this
        }

        /**
         * Entries from map overwrite existing headers that have the same keys.
         */
        fun addHeaders(map: Map<String, String>): Builder {
            headers.putAll(map)
            return this
        }

        /**
         * Only one handler is kept; a later call replaces the earlier one.
         */
        fun withTokenHandler(block: () -> Unit): Builder {
            tokenHandler = block
            return this
        }
    }
}
