/*
 * Wraps a TIM message and fixes an integer type code when it is built. Text and empty elements
 * give 10 and images give 20. Signaling gives 30, and custom JSON gives 40, 51 or 10. Anything
 * unrecognised gives -1. Parsed payloads go into the mutable content field, image size and path go
 * into imageData, and sendStatus maps the SDK status to 1, 2 or 3 each time it is read.
 */
package app.im

import app.chat.ChatRoomCommand
import app.chat.CourseMessage
import app.chat.CustomerMessage
import app.extensions.gson
import app.util.StringChecks
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSignalingInfo
import com.tencent.mars.xlog.Log
import org.json.JSONObject

/**消息实体类**/

class ImMessage {

    val original: V2TIMMessage
    var isRead: Boolean = false

    /** 消息类型码，-1 表示无法识别**/
    val type: Int

    val self: Boolean

    var content: Any? = null
    var progress: Int = 0

    val imageData: ImageData?

    val sendStatus: Int
        get() {
            return when (original.status) {
                V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL -> 3
                V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC -> 2
                else -> 1
            }
        }

    constructor(src: V2TIMMessage) {
        this.original = src
        this.self = src.isSelf
        imageData = original.parseToImageData()
        this.type = when (src.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // Signaling messages are also custom elements, so they are checked before the
                // custom JSON path.
                val signalingInfo = V2TIMManager.getSignalingManager().getSignalingInfo(src)
                if (signalingInfo != null) {
                    parseSignaling(signalingInfo)
                } else {
                    // Local custom data wins; the element's bytes are decoded as UTF-8 only when
                    // it is null or empty.
                    var customJson = original.localCustomData
                    if (customJson.isNullOrEmpty()) {
                        customJson = String(src.customElem.data, Charsets.UTF_8)
                    }
                    parseCustomJson(customJson)
                }
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_NONE, V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> 10
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> 20
            else -> -1
        }
    }

    /** 解析自定义消息**/
    private fun parseCustomJson(customJson: String?): Int {
        try {
            val json = JSONObject(customJson)
            // Only "1", "IDCard" and "livecmd" are recognised; any other value, including a
            // missing type (optString gives an empty string), falls through to -1.
            when (json.optString("type")) {
                "1" -> {
                    val type = TypeToken.getParameterized(CustomerMessage::class.java, CourseMessage::class.java).type
                    // A missing data field makes !! throw, and the catch turns that into -1.
                    content = gson.fromJson<CustomerMessage<CourseMessage>>(customJson, type).data!!
                    return 40
                }
                "IDCard" -> {
                    val type = TypeToken.getParameterized(CustomerMessage::class.java, app.chat.UserInfo::class.java).type
                    content = gson.fromJson<CustomerMessage<app.chat.UserInfo>>(customJson, type).data!!
                    return 51
                }
                "livecmd" -> {
                    val type = TypeToken.getParameterized(CustomerMessage::class.java, ChatRoomCommand::class.java).type
                    content = gson.fromJson<CustomerMessage<ChatRoomCommand>>(customJson, type).data!!
                    return 10
                }
            }
        } catch (e: Exception) {
            // Malformed JSON or a failed conversion is logged and not rethrown.
            Log.d("XBX-IM", "解析的自定义消息：--> $customJson 失败")
            Log.e("XBX-IM", "解析失败原因：${e.message}")
        }

        return -1
    }

    private fun parseSignaling(signalInfo: V2TIMSignalingInfo): Int {
        when {
            StringChecks.isJson(signalInfo.data) -> {
                // JSON signaling data becomes a CallInfo; non-JSON data is accepted only for
                // action type 5, which yields a CallInfo with callAction 4.
                content = gson.fromJson(signalInfo.data, CallInfo::class.java)
            }
            signalInfo.actionType == 5 -> {
                content = CallInfo().apply { this.callAction = 4 }
            }
            else -> return -1
        }
        return 30
    }
}
