/*
 * Turns clicks on one View into an Observable of Unit. Each subscription installs its own
 * listener, which replaces any earlier click listener on the view, and disposing clears it.
 * Subscribing must happen on the main thread, which verifyMainThread checks.
 */
package core

import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * 以 Observable 形式发射 View 点击事件。
 */
class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        MainThreadDisposable.verifyMainThread()
        val listener = ClickListener(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    /**
     * 点击监听器实现（可在取消订阅时解绑）。
     */
    class ClickListener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {
        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // Drops clicks that arrive after disposal but before onDispose has cleared the
            // listener.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}
