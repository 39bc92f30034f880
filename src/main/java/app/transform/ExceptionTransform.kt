package app.transform

import api.ResultCode
import app.extensions.getString
import app.extensions.gson
import app.net.BaseResponse
import app.net.ErrorBody
import com.fentetia.core.network.exception.ApiException
import com.fentetia.core.network.exception.NetworkException
import com.fentetia.xbx.teacher.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import java.io.IOException
import retrofit2.HttpException

/**
 * Turns every failure of a request into a NetworkException(code, msg): an HTTP error (its body read
 * as ErrorBody; 401 keeps code "401"), a broken connection (code "-100"), and an answer whose code
 * is not "000000" (wrapping ApiException).
 */
class ExceptionTransform<T : Any> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .map {
                if (it is BaseResponse && it.code != ResultCode.CODE_000000) {
                    val code = it.code ?: ""
                    val msg = it.msg ?: ""
                    throw NetworkException(ApiException(code, msg), code, msg)
                }
                it
            }
            .onErrorResumeNext { Observable.error(toNetworkException(it)) }
    }

    companion object {
        fun toNetworkException(e: Throwable): Throwable = when (e) {
            is NetworkException -> e
            is HttpException -> {
                val body = try {
                    e.response()?.errorBody()?.string()?.let { gson.fromJson(it, ErrorBody::class.java) }
                } catch (ignored: Exception) {
                    null
                }
                val code = if (e.code() == 401) ResultCode.CODE_401 else body?.code ?: e.code().toString()
                NetworkException(e, code, body?.message ?: body?.error ?: e.message())
            }
            is IOException -> NetworkException(e, ResultCode.CODE_MINUS_100, getString(R.string.network_error))
            else -> e
        }
    }
}
