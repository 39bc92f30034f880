package pay

import com.google.gson.annotations.SerializedName

/**
 * 用于保存调用微信支付的状态对象。
 * 在 sendReq 时写入 PayReq 的 extData，onResp 时再取回。
 */
class PayRequestHolder(@SerializedName("holderId") private val holderId: Int) {

    /**
     * holderId is the only serialized field; the "holderId" JSON key must match between sendReq
     * and onResp.
     */
    fun getHolderId(): Int = holderId
}
