package core

import app.extensions.getUiScheduler
import java.util.concurrent.TimeUnit
import qk.i0_2

/**
 * 简单倒计时工具。
 */
class CountdownTimer {

    private var timer: rk.f_2? = null

    /**
     * 取消计时器。
     */
    fun cancelTimer() {
        val d = timer
        if (d != null && !d.c()) {
            d.l()
        }
    }

    /**
     * 倒计时。
     *
     * @param time 剩余秒数。
     * @return 每秒倒计时回调。
     */
    fun countdown(time: Int): i0_2<Int> {
        // Each call keeps its own remaining. Postfix -- yields the old value, so time = 3 produces
        // 3, 2, 1, 0.
        var remaining = time
        return i0_2
            .C3(0L, 1L, TimeUnit.SECONDS)
            .C4(getUiScheduler())
            .n2 { timer = it }
            .a4 { remaining-- }
            .m2 { if (it <= 0) cancelTimer() }
    }
}
