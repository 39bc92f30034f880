package app.comment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of the order list; also the order handed to WriteEvalActivity. payAmount is in fen.
 */
data class Order(
    @SerializedName("orderNo") val orderNo: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("teacherName") val teacherName: String? = null,
    @SerializedName("tradeNo") val tradeNo: String? = null,
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("orderType") val orderType: Int? = null,
    @SerializedName("payAmount") val payAmount: Long? = null,
    @SerializedName("endTime") val endTime: Long? = null,
    @SerializedName("commentStatus") val commentStatus: Int? = null,
    @SerializedName("orderStatus") val orderStatus: Int? = null,
    @SerializedName("payStatus") val payStatus: Int? = null,
    @SerializedName("teacherId") val teacherId: String? = null,
    @SerializedName("remainingSeconds") val remainingSeconds: Int? = null
) : Serializable
