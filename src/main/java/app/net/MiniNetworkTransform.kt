/*
 * Reads the whole body as text, parses it with Gson into a BaseResponse, and passes the result
 * through ExceptionTransform. A body that is not valid JSON fails the stream with onError.
 */
package app.net

import app.extensions.gson
import app.transform.ExceptionTransform
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Any data payload is dropped here; only the "code" and "message" keys are parsed.
 */
class MiniNetworkTransform : ObservableTransformer<ResponseBody, BaseResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<BaseResponse> {
        return upstream.map(ResponseBody::string)
            .map {
                gson.fromJson(it, BaseResponse::class.java)
            }
            .compose(ExceptionTransform())
    }
}
