/*
 * Holds the signing fields of a WeChat payment as Gson reads them.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class WechatSignInfo(@SerializedName("appId")val appId: String?,
                                     @SerializedName("nonceStr")val nonceStr: String?,
                                     @SerializedName("package")val packageX: String?,
                                     @SerializedName("paySign")val paySign: String?,
                                     @SerializedName("prepay_id")val prepayId: String?,
                                     @SerializedName("signType")val signType: String?,
                                     @SerializedName("timeStamp")val timeStamp: String?,
                                     @SerializedName("partnerid")val partnerId: String?)
