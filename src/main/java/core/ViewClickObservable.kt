package core

import android.view.View
import qk.i0_2
import qk.p0_2

/**
 * 以 Observable 形式发射 View 点击事件。
 */
class ViewClickObservable(private val view: View) : i0_2<Unit>() {

    override fun m6(observer: p0_2<in Unit>) {
        mk.b_2.b()
        val listener = ClickListener(view, observer)
        observer.b(listener)
        // This replaces any click listener already set on the view.
        view.setOnClickListener(listener)
    }

    /**
     * 点击监听器实现（可在取消订阅时解绑）。
     */
    class ClickListener(
        private val view: View,
        private val observer: p0_2<in Unit>
    ) : mk.b_2(), View.OnClickListener {
        override fun a() {
            // Clearing the listener releases the view's hold on the observer.
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            if (!c()) {
                observer.onNext(Unit)
            }
        }
    }
}
