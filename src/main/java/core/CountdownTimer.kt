/*
 * Emits one value per second on the UI scheduler and cancels itself once it reaches zero;
 * cancelTimer stops it early. timer holds the Disposable of the latest subscription, so only the
 * most recent subscriber can be cancelled.
 */
package core

import app.extensions.uiScheduler
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 简单倒计时工具。
 */
class CountdownTimer {

    private var timer: Disposable? = null

    /**
     * 取消计时器。
     */
    fun cancelTimer() {
        val d = timer
        if (d != null && !d.isDisposed) {
            d.dispose()
        }
    }

    /**
     * 倒计时。
     *
     * @param time 剩余秒数。
     * @return 每秒倒计时回调。
     */
    fun countdown(time: Int): Observable<Int> {
        // Post-decrement: for time = 3 the ticks are 3, 2, 1, 0, and the 0 tick calls cancelTimer.
        // The counter is shared by every subscription to the returned Observable.
        var remaining = time
        return Observable
            .interval(0L, 1L, TimeUnit.SECONDS)
            .observeOn(uiScheduler)
            .doOnSubscribe { timer = it }
            .map { remaining-- }
            .doOnNext { if (it <= 0) cancelTimer() }
    }
}
