/*
 * Payment result parsed by Gson; payStatus is compared with the constants below.
 */
package app.comment

import com.google.gson.annotations.SerializedName

class PayResult(
    @SerializedName("outTradeNo")
    val outTradeNo: String?,
    @SerializedName("payStatus")
    val payStatus: Int
) {
    companion object {
        const val UNPAID = 0      // 未支付
        const val PAID = 1        // 已支付
        const val FAILED = -1     // 支付失败
    }
}
