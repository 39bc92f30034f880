/*
 * Wraps the Alipay and WeChat handlers as Observables for one Activity. Each pay method creates a
 * ReplayProcessor and starts the payment with a callback. On success the callback emits the
 * original data and completes; on failure it errors. Data whose payStatus equals PAY_SKIPPED (1)
 * is emitted at once without paying. Because the processor replays, a subscriber that arrives
 * after the result still gets it. A provider found unavailable at emission time is turned into a
 * toast and an empty completion.
 */
package pay

import android.app.Activity
import app.extensions.showToastById
import com.fentetia.core.common.exception.PayException
import pay.model.AlipayData
import pay.model.WechatPayData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.processors.ReplayProcessor
import res.R

class PayRepository(activity: Activity) {

    private val alipayHandler = AlipayHandler(activity)
    private val wechatHandler = WechatPayHandler(activity)


    fun payAlipay(data: AlipayData): Observable<AlipayData> {
        val replay = ReplayProcessor.create<AlipayData>()
        // AlipayHandler.pay runs on the caller's thread and throws there if that is the main
        // thread.
        if (data.payStatus != PAY_SKIPPED) {
            alipayHandler.pay(data, AlipayPayCallback(replay, data))
        } else {
            replay.onNext(data)
            replay.onComplete()
        }
        // The filter runs when an item is emitted. If the provider is unavailable, it shows a
        // toast and drops the item, so the subscriber sees completion with no value. Errors pass
        // through untouched.
        return replay.toObservable()
            .filter(object : Predicate<AlipayData> {
                override fun test(value: AlipayData): Boolean {
                    return if (alipayHandler.isAvailable()) {
                        true
                    } else {
                        showToastById(R.string.communication_unavailable_alipay)
                        false
                    }
                }
            })
    }

    fun payWechat(data: WechatPayData): Observable<WechatPayData> {
        val replay = ReplayProcessor.create<WechatPayData>()
        // With WeChat not installed, no payment starts: the data is emitted here, and the filter
        // below drops it with a toast, so the caller sees an empty completion.
        if (data.payStatus != PAY_SKIPPED && wechatHandler.isAvailable()) {
            wechatHandler.pay(data, WechatPayCallback(replay, data))
        } else {
            replay.onNext(data)
            replay.onComplete()
        }
        return replay.toObservable()
            .filter(object : Predicate<WechatPayData> {
                override fun test(value: WechatPayData): Boolean {
                    return if (wechatHandler.isAvailable()) {
                        true
                    } else {
                        showToastById(R.string.communication_unavailable_wechat)
                        false
                    }
                }
            })
    }

    /**
     * Both callback classes emit the caller's own data object on success, so the stream carries
     * back what was passed in.
     */
    private class AlipayPayCallback(
        private val replay: ReplayProcessor<AlipayData>,
        private val data: AlipayData
    ) : PayCallback {

        override fun onError(e: PayException) {
            replay.onError(e)
        }

        override fun onSuccess() {
            replay.onNext(data)
            replay.onComplete()
        }
    }

    private class WechatPayCallback(
        private val replay: ReplayProcessor<WechatPayData>,
        private val data: WechatPayData
    ) : PayCallback {

        override fun onError(e: PayException) {
            replay.onError(e)
        }

        override fun onSuccess() {
            replay.onNext(data)
            replay.onComplete()
        }
    }

    companion object PayRepositoryCompanion {
        /**
         * Compared with payStatus; any other value, including 0, starts a real payment.
         */
        private const val PAY_SKIPPED = 1

    }
}
