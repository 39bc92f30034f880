/*
 * Gson-mapped call payload built from signaling data; callType and version have private setters,
 * so outside this class only Gson reflection fills them.
 */
package app.im

import com.google.gson.annotations.SerializedName

class CallInfo {

    companion object {
        const val VALUE_ONE = 1
        const val VALUE_TWO = 2
    }

    @SerializedName("call_action")
    var callAction: Int = 0

    @SerializedName("call_type")
    var callType: Int = 0
        private set

    @SerializedName("room_id")
    var roomId: String = ""

    @SerializedName("version")
    var version: Int = 0
        private set

    @SerializedName("call_end")
    var callEnd: Long = 0
}
