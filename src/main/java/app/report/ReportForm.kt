package app.report

import com.google.gson.annotations.SerializedName

/**
 * Body of userInform/add: imgUrls is the JSON list of uploaded {url}, informTypeId the reason code.
 */
class ReportForm(
    @SerializedName("imgUrls") val imgUrls: String,
    @SerializedName("informTypeId") val informTypeId: Int,
    @SerializedName("reason") val reason: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("userType") val userType: Int,
)
