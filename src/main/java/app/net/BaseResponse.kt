/*
 * Gson fills msg from the JSON message key and fills code; both may be null.
 */
package app.net

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("message")
    var msg: String? = null

    @SerializedName("code")
    var code: String? = null
}
