/*
 * Gson-mapped error payload with code, status, message and error strings. The private setters let
 * outside code read these values but not assign them.
 */
package app.net

import com.google.gson.annotations.SerializedName

/**
 * desc   : 网络请求错误信息实体
 */
internal class ErrorBody {
    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("error")
    var error: String? = null
        private set
}
