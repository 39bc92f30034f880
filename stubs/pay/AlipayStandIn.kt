// Stand-in for Alipay's PayTask.payV2 (com.alipay.sdk:alipaysdk-android): the SDK is served, but the
// Alipay app and Alipay's servers are not on this machine, so a payment cannot run here. This is
// billing: every payment answers cancelled ("6001"); only a test's own call (answerPaidOnce) makes
// the next one answer paid ("9000"), and then, as Alipay's server would, it notifies the backend
// stand-in that the trade (out_trade_no of the order info) is paid.
package pay

import backend.OrdersRoutes
import java.util.concurrent.atomic.AtomicBoolean

object AlipayStandIn {
    /** True on this machine: AlipayHandler asks this stand-in instead of PayTask. */
    @JvmField
    var inUse = true

    private val paidOnce = AtomicBoolean(false)

    /** For tests only: the next payment answers paid. */
    fun answerPaidOnce() = paidOnce.set(true)

    /** Answers like PayTask.payV2(orderInfo, true). */
    fun payV2(orderInfo: String): Map<String, String> {
        if (!paidOnce.getAndSet(false)) {
            return mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户中途取消")
        }
        orderInfo.split("&").firstOrNull { it.startsWith("out_trade_no=") }
            ?.let { OrdersRoutes.notifyPaid(it.substringAfter("=")) }
        return mapOf("resultStatus" to "9000", "result" to orderInfo, "memo" to "")
    }
}
