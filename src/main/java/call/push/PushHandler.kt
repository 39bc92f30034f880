package call.push

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.chat.ChatRoomCommand
import app.pay.toPreviewText
import app.config2.ResourceIds
import app.extensions.requireAppContext
import app.extensions.uiScheduler
import app.push.NotificationHelper
import app.push.PushMsgBus
import app.zip.ZipHelper
import com.fentetia.call.pager.audio.AudioCallActivity
import com.fentetia.call.pager.video.VideoCallActivity
import com.fentetia.core.data.bean.push.CallPush
import com.fentetia.core.data.bean.push.MsgPush
import com.fentetia.core.data.bean.push.PushMsg
import com.fentetia.im.pager.ConversationActivity
import e4.f_2
import image.ImageLoader
import image.ImageTarget
import user.UserInfoSource
import h4.b_2
import app.im.MessageEnvelope
import app.im.UserInfo
import im.ImMessageSource
import mapper.toCallNotificationUI
import mapper.toMsgNotificationUI
import y2.i_2
import y2.l_2

class PushHandler {

    fun cancelCallNotification() {
        // A fixed id is used here, unlike the per-target ids in cancelNotification.
        NotificationHelper.cancel(requireAppContext(), 4097)
    }

    fun cancelNotification(targetId: String) {
        // The id is targetId.hashCode(), so two targets with equal hashes share one notification.
        NotificationHelper.cancel(requireAppContext(), targetId.hashCode())
    }

    private val msgReceiver = ImMessageSource()
    private val userInfoSource = UserInfoSource()

    fun start(activity: Activity, lifecycle: l_2) {
        subscribeLifecycle(activity, lifecycle)
        // 监听 IM 新消息
        subscribeMessages(lifecycle)
        NotificationHelper.createChannels()
    }

    fun launchCall(targetId: String, callType: Int) {
        userInfoSource.getUserInfo(targetId).C4(uiScheduler).d {
            // When ZipHelper.check passes, a notification is posted; otherwise the call screen
            // opens directly. callType 1 is audio and 2 is video; any other value opens nothing.
            if (ZipHelper.check(requireAppContext())) {
                pushCallNotification(callType, it)
            } else {
                if (callType == 1) {
                    AudioCallActivity.start(requireAppContext(), it, true)
                } else if (callType == 2) {
                    VideoCallActivity.start(requireAppContext(), it, true)
                }
            }
        }
    }


    private fun subscribeLifecycle(activity: Activity, lifecycle: l_2) {
        // Both subscriptions end at ON_DESTROY of lifecycle. Any call type other than "audio"
        // opens video.
        PushMsgBus.callFlow.w7(f_2.a<CallPush>(b_2.i(lifecycle, i_2.b_2.ON_DESTROY))).d {
            // A null title or image becomes an empty string.
            val callInfo = UserInfo(it.target, it.conversationTitle ?: "", it.convensationImg ?: "")
            if (it.type == "audio") {
                AudioCallActivity.start(activity, callInfo, true)
            } else {
                VideoCallActivity.start(activity, callInfo, true)
            }
        }
        PushMsgBus.msgFlow.w7(f_2.a<MsgPush>(b_2.i(lifecycle, i_2.b_2.ON_DESTROY))).d {
            ConversationActivity.start(activity, it.target, it.conversationTitle)
        }
    }

    private fun subscribeMessages(lifecycle: l_2) {
        // ZipHelper.check is evaluated again for every message, not once at subscription.
        msgReceiver.newMessage()
            // 只通知非群聊消息，且跳过 elemType 为 2 的聊天室指令
            .v2 { ZipHelper.check(requireAppContext()) && it.real.getGroupID().isNullOrEmpty() && !(if (it.real.getElemType() == 2) it.content is ChatRoomCommand else false) }
            .B2 {
                userInfoSource.getUserInfo(it.real.getUserID()).a4 { userInfo -> MessageEnvelope(it, userInfo) }
            }
            .g2 {
                msgReceiver.release()
            }
            .w7(f_2.a<MessageEnvelope>(b_2.i(lifecycle, i_2.b_2.ON_DESTROY)))
            .d {
                pushMessageNotification(it)
            }
    }

    private fun pushCallNotification(callType: Int, userInfo: UserInfo) {
        // Any callType other than 1 is labelled video here.
        val callTypeStr = if (callType == 1) "audio" else "video"
        val callPush = CallPush(
            conversationTitle = userInfo.nicknameValue,
            convensationImg = userInfo.avatarValue,
            target = userInfo.userIdValue,
            type = callTypeStr
        )
        val pushMsg = PushMsg(key = "call", value = callPush)
        val uiData = toCallNotificationUI(callPush)
        NotificationHelper.show(requireAppContext(), uiData, pushMsg)
    }

    private fun pushMessageNotification(messageEnvelope: MessageEnvelope) {
        val userInfo = messageEnvelope.userInfo
        val msg = messageEnvelope.msg
        // The notification is posted only after the 120x120 circle-cropped avatar load finishes.
        ImageLoader.fromContext(requireAppContext())
            .size(
                120, 120
            ).placeholderRes(ResourceIds.drawable.avatar_placeholder).circleCrop().load(userInfo.avatarValue).intoTarget(object : ImageTarget() {
                override fun onLoadFailed(resource: Drawable?) {
                    // A failed load with a non-null drawable still posts the notification; if the
                    // drawable is null, nothing is shown.
                    resource?.let { onResourceReady(resource) }
                }

                override fun onResourceReady(resource: Drawable) {
                    val msgPush = MsgPush(
                        conversationTitle = userInfo.nicknameValue,
                        convensationMsg = msg.toPreviewText(),
                        target = userInfo.userIdValue,
                        convensationImg = (resource as BitmapDrawable).bitmap
                    )
                    val pushMsg = PushMsg(key = "msg", value = msgPush)
                    val uiData = toMsgNotificationUI(msgPush)
                    NotificationHelper.show(requireAppContext(), uiData, pushMsg)
                }
            })
    }
}
