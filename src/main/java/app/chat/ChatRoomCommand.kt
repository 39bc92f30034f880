/*
 * Gson-mapped chat room command holding an action string and the acting user's id, nickname and
 * avatar; the companion lists the accepted action values.
 */
package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Only avatar is a var, so it can be replaced after parsing, while the other fields stay fixed.
 */
class ChatRoomCommand(
        @SerializedName("cmd")
        val cmd: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("avatar")
        var avatar: String
) {
    companion object {
        const val CMD_JOIN = "join"
        const val CMD_ACCEPT = "accept"//同意连麦
        const val CMD_REFUSE = "refuse"//拒绝连麦
        const val CMD_KICKED_OFF = "kickedoff"

        const val CMD_LEAVE = "leave"//离开
        const val CMD_ENTER = "enter"//进入房间
        const val CMD_EXIT = "exit"//退出房间
    }
}
