/*
 * Wraps a TIM conversation in a sortable item. The constructor derives the app type code, the id,
 * a wrapped last message and a timestamp, and compareTo orders items newest first.
 */
package app.im

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

/** ConversationItem 封装 TIM 的会话类，并添加了类型等属性**/

class ConversationItem : Comparable<ConversationItem> {

    /** 原始的 TIM 会话类**/
    val real: V2TIMConversation

    val conversationId: String
    val type: Int
    val message: ImMessage

    private val lastMessage: V2TIMMessage

    val timestamp: Long

    constructor(src: V2TIMConversation) {
        real = src
        // A conversation with no last message gets an empty text message, so message and timestamp
        // are never built from null.
        lastMessage = if (src.lastMessage != null)
            src.lastMessage
        else
            V2TIMManager.getMessageManager().createTextMessage("")

        message = ImMessage(lastMessage)

        type = if (real.type == V2TIMConversation.V2TIM_C2C) {
            TypeConstants.C2C
        } else if (real.type == V2TIMConversation.V2TIM_GROUP) {
            TypeConstants.GROUP
        } else {
            0
        }

        conversationId = real.conversationID
        // Scaled by 1000, so a message timestamp of 1700 becomes 1700000.
        timestamp = lastMessage.timestamp * 1000
    }

    override fun compareTo(other: ConversationItem): Int {
        return when {
            // A larger timestamp sorts earlier, which gives descending order.
            timestamp > other.timestamp -> -1
            timestamp == other.timestamp -> 0
            else -> 1
        }
    }
}
