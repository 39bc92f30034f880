package app.net

import qk.p0_2
import rk.f_2

/**
 * Ignores every event, errors included, so failures routed here produce no output.
 */
open class EmptyObserver<T> : p0_2<T> {
    override fun b(d: f_2?) {}

    override fun onNext(t: T) {}

    override fun onComplete() {}

    override fun onError(e: Throwable?) {}
}
