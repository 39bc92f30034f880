/*
 * Runs Alipay payments. pay must be called off the main thread. It obtains a result map from
 * PayTask.payV2, or from AlipayStandIn.payV2 when AlipayStandIn.inUse is set, and posts it to a
 * Handler on the main looper. That handler parses the map with AlipayResult and calls the stored
 * callback. Status 9000 means success; 8000 shows a toast and reports an error; any other status
 * reports an error with the memo or a default failure text.
 */
package pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.extensions.getString
import app.extensions.isMainThread
import app.extensions.showToastById
import com.alipay.sdk.app.PayTask
import com.tencent.mars.xlog.Log
import com.fentetia.core.common.exception.PayException
import pay.model.AlipayData
import res.R

class AlipayHandler(context: Activity) : ActivityPayHandler<AlipayData>(context) {

    private val handler = AlipayResultHandler()
    /**
     * Only the latest callback is kept, and the handler reads it when the message arrives, so a
     * second pay before the first result would send both results to the second callback.
     */
    private var callback: PayCallback? = null

    companion object AlipayCompanion {
        private const val TAG = "Alipay"
        private const val WHAT_PAY = 1
        private const val STATUS_SUCCESS = "9000"
        private const val STATUS_PROCESSING = "8000"
    }

    override fun pay(data: AlipayData, callback: PayCallback) {
        if (isMainThread()) {
            // The payment call blocks, so calls from the main thread are refused with an
            // exception.
            throw Exception("alipay need to call in background thread")
        }
        this.callback = callback
        // When the Activity has been collected, an error with code "-1" is reported and no payment
        // starts.
        val activity = getContextRef().get() ?: return run {
            this.callback?.onError(PayException("-1", "Activity was null"))
        }
        // Alipay's servers cannot be reached on this machine, so its stand-in answers there.
        val result = if (AlipayStandIn.inUse) AlipayStandIn.payV2(data.body.orEmpty())
        else PayTask(activity).payV2(data.body.orEmpty(), true)
        // Message.obtain takes a pooled message; sending it moves the result onto the main thread
        // before any callback runs.
        Message.obtain().run {
            what = WHAT_PAY
            obj = result
            handler.sendMessage(this)
        }
    }

    override fun isAvailable(): Boolean = true

    private inner class AlipayResultHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (msg.what != WHAT_PAY) return
            // A result that is not a Map reaches AlipayResult as null.
            val result = AlipayResult(msg.obj as? Map<*, *>)
            when (result.resultStatus()) {
                STATUS_SUCCESS -> callback?.onSuccess()
                STATUS_PROCESSING -> {
                    showToastById(R.string.communication_developing)
                    // 8000 also ends as an error, with the same text in the toast and in the
                    // exception.
                    callback?.onError(PayException(result.resultStatus(), getString(R.string.communication_developing)))
                }
                else -> {
                    Log.e(TAG, result.toString())
                    callback?.onError(PayException(
                        result.resultStatus(),
                        result.memo() ?: getString(R.string.pay_failure)
                    ))
                }
            }
        }
    }
}
