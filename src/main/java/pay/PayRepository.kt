package pay

import android.app.Activity
import app.extensions.showToastById
import com.fentetia.core.common.exception.PayException
import pay.model.AlipayData
import pay.model.WechatPayData
import qk.i0_2
import ql.f_2
import res.R
import uk.r_2

class PayRepository(activity: Activity) {

    private val alipayHandler = AlipayHandler(activity)
    private val wechatHandler = WechatPayHandler(activity)


    fun payAlipay(data: AlipayData): i0_2<AlipayData> {
        val replay = f_2.u9<AlipayData>()
        // Data marked PAY_SKIPPED is emitted and completed without calling any payment SDK.
        if (data.readPayStatus() != PAY_SKIPPED) {
            // AlipayHandler throws on the main thread, so payAlipay must be called from a
            // background thread.
            alipayHandler.pay(data, AlipayPayCallback(replay, data))
        } else {
            replay.onNext(data)
            replay.onComplete()
        }
        return replay.q8()
            .v2(object : r_2<AlipayData> {
                override fun f(value: AlipayData): Boolean {
                    return if (alipayHandler.isAvailable()) {
                        true
                    } else {
                        R.string.communication_unavailable_alipay.showToastById()
                        false
                    }
                }
            })
    }

    fun payWechat(data: WechatPayData): i0_2<WechatPayData> {
        val replay = f_2.u9<WechatPayData>()
        if (data.readPayStatus() != PAY_SKIPPED) {
            // Returns once the request is sent; the result arrives later through
            // WXPayEntryActivity and PayCallbackRegistry.
            wechatHandler.pay(data, WechatPayCallback(replay, data))
        } else {
            replay.onNext(data)
            replay.onComplete()
        }
        return replay.q8()
            .v2(object : r_2<WechatPayData> {
                override fun f(value: WechatPayData): Boolean {
                    return if (wechatHandler.isAvailable()) {
                        true
                    } else {
                        R.string.communication_unavailable_wechat.showToastById()
                        false
                    }
                }
            })
    }

    /**
     * Emits the original data on success so later steps keep the order details.
     */
    private class AlipayPayCallback(
        private val replay: f_2<AlipayData>,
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
        private val replay: f_2<WechatPayData>,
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
        private const val PAY_SKIPPED = 1

    }
}
