/*
 * Turns a chat message into the one-line preview text shown in the conversation list.
 */
package app.chat.ui

import app.config2.R
import app.extensions.getFormattedString
import app.extensions.getString
import app.im.CallInfo
import app.im.ImMessage
import com.tencent.imsdk.v2.V2TIMMessage
import app.chat.ChatRoomCommand
import app.chat.CourseMessage
import app.chat.UserInfo

/**
 * The branch follows the SDK element type of the original message, and for custom elements the
 * parsed content decides. Text shows its own text, an image or course a fixed string, user info a
 * string formatted with the user id (empty when null), a chat room command nothing, and anything
 * else the fallback string p9.
 */
fun toPreviewText(xbxMsg: ImMessage): String {
    val msg = xbxMsg.original
    val content = xbxMsg.content
    return when (msg.elemType) {
        V2TIMMessage.V2TIM_ELEM_TYPE_NONE -> ""
        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
            msg.textElem.text
        }
        V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> getString(R.string.G3)
        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
            when (content) {
                is CourseMessage -> getString(R.string.O0)

                is UserInfo -> getFormattedString(R.string.I2, content.userId ?: "")
                is CallInfo -> {
                    // call type 2 shows the video-call text
                    if (content.callType == 2) {
                        getString(R.string.J3)
                    } else {
                        getString(R.string.F3)
                    }
                }
                is ChatRoomCommand -> {
                    ""
                }
                else -> getString(R.string.p9)
            }
        }
        else -> getString(R.string.p9)
    }
}
