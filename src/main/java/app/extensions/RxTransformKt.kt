package app.extensions

import app.net.BaseResponse
import app.net.DataResponse
import app.net.ListResponse
import app.net.MiniNetworkTransform
import app.net.NetworkTransform
import app.net.PagerNetworkTransform
import java.util.concurrent.TimeUnit
import qk.i0_2

internal val io = rl.b_2.e()

internal val ui = ok.b_2.d()

inline fun i0_2<mn.i0_2>.convert(): i0_2<BaseResponse> {
    return B0(MiniNetworkTransform())
}

/**
 * T::class.java erases type arguments, so T should be a non-generic class.
 */
inline fun <reified T> i0_2<mn.i0_2>.convertPager(): i0_2<ListResponse<T>> {
    return B0(PagerNetworkTransform(T::class.java))
}


/**
 * T::class.java erases type arguments, so T should be a non-generic class.
 */
inline fun <reified T> i0_2<mn.i0_2>.convertSimple(): i0_2<DataResponse<T>> {
    return B0(NetworkTransform(T::class.java))
}

internal fun <T> i0_2<T>.simpleScheduler(): i0_2<T> {
    return n6(io).C4(ui)
}

internal fun <T> i0_2<T>.throttleEvents(): i0_2<T> {
    return S6(500, TimeUnit.MILLISECONDS).C4(ui)
}

internal fun <T> i0_2<T>.throttleLastEvents(): i0_2<T> {
    return U6(500, TimeUnit.MILLISECONDS).C4(ui)
}
