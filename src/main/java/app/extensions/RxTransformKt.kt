/*
 * Rx operators that turn OkHttp ResponseBody streams into typed responses through composed
 * transformers, and that set threading or throttling for streams. The shared io and ui schedulers
 * back the threading helpers.
 */
package app.extensions

import app.net.BaseResponse
import app.net.DataResponse
import app.net.ListResponse
import app.net.MiniNetworkTransform
import app.net.NetworkTransform
import app.net.PagerNetworkTransform
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

internal val io = Schedulers.io()

internal val ui = AndroidSchedulers.mainThread()

inline fun Observable<ResponseBody>.convert(): Observable<BaseResponse> {
    return compose(MiniNetworkTransform())
}

/**
 * The reified T passes its Class to the transformer, because erasure would otherwise hide the
 * element type.
 */
inline fun <reified T> Observable<ResponseBody>.convertPager(): Observable<ListResponse<T>> {
    return compose(PagerNetworkTransform(T::class.java))
}


inline fun <reified T> Observable<ResponseBody>.convertSimple(): Observable<DataResponse<T>> {
    return compose(NetworkTransform(T::class.java))
}

/**
 * subscribeOn moves subscription and upstream work to io, and observeOn delivers results on the
 * Android main thread.
 */
internal fun <T : Any> Observable<T>.simpleScheduler(): Observable<T> {
    return subscribeOn(io).observeOn(ui)
}

/**
 * Emits the first item of each 500 ms window and drops the rest, which suits repeated taps;
 * throttling runs on the computation scheduler by default, so observeOn brings items back to ui.
 */
internal fun <T : Any> Observable<T>.throttleEvents(): Observable<T> {
    return throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(ui)
}

/**
 * Emits only the latest item of each 500 ms window, so the final value of a burst gets through.
 */
internal fun <T : Any> Observable<T>.throttleLastEvents(): Observable<T> {
    return throttleLast(500, TimeUnit.MILLISECONDS).observeOn(ui)
}
