/*
 * Holds WeChat payment order data as Gson reads it: code and H5 URLs, amount, status and a nested
 * WechatSignInfo, with every field nullable.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class WechatPayData(@SerializedName("codeUrl")val codeUrl: String?,
                    @SerializedName("h5Url")val h5Url: String?,
                    @SerializedName("id")val id: String?,
                    @SerializedName("outTradeNo")val outTradeNo: String?,
                    @SerializedName("realTotalFee")val realTotalFee: Int?,
                    @SerializedName("wechatSignInfo")val wechatSignInfo: WechatSignInfo?,
                    @SerializedName("payStatus")val payStatus: Int?)
