/*
 * Holds Alipay payment order data as Gson reads it, with each field mapped by its JSON key and
 * nullable because the key may be absent.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class AlipayData(@SerializedName("body")val body: String?,
                 @SerializedName("id")val id: String?,
                 @SerializedName("outTradeNo")val outTradeNo: String?,
                 @SerializedName("qrCode")val qrCode: String?,
                 @SerializedName("realTotalFee")val realTotalFee: Int?,
                 @SerializedName("payStatus")val payStatus: Int?)
