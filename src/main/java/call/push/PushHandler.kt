/*
 * Turns call pushes, message pushes and new IM messages into screens or system notifications.
 * start subscribes to two PushMsgBus flows that open the call or conversation screen on the given
 * activity. It also subscribes to an IM message stream that posts notifications only while the app
 * is in the background. All three subscriptions are disposed at the lifecycle's ON_DESTROY.
 * launchCall and the message path both resolve the peer through UserInfoFetcher and act on
 * uiScheduler. Each notification gets a PushMsg tagged "call" or "msg" plus UI data built from the
 * matching CallPush or MsgPush.
 */
package call.push

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.chat.ChatRoomCommand
import app.chat.ui.toPreviewText
import app.config2.ResourceIds
import app.extensions.requireAppContext
import app.extensions.uiScheduler
import app.push.NotificationHelper
import app.push.PushMsgBus
import app.zip.AppState
import com.fentetia.call.pager.audio.AudioCallActivity
import com.fentetia.call.pager.video.VideoCallActivity
import com.fentetia.core.data.bean.push.CallPush
import com.fentetia.core.data.bean.push.MsgPush
import com.fentetia.core.data.bean.push.PushMsg
import com.fentetia.im.pager.ConversationActivity
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.mars.xlog.Log
import autodispose2.AutoDispose
import image.ImageLoader
import image.ImageTarget
import userinfo.UserInfoFetcher
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import app.im.MessageEnvelope
import app.im.IMUserInfo
import com.fentetia.im.data.bean.avatarValue
import com.fentetia.im.data.bean.nicknameValue
import com.fentetia.im.data.bean.userIdValue
import im.ImMessageSource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import notification.toNotificationUI

class PushHandler {

    /**
     * Removes whatever notification is showing under the fixed id CallPush.CALL_CODE.
     */
    fun cancelCallNotification() {
        NotificationHelper.cancel(requireAppContext(), CallPush.CALL_CODE)
    }

    /**
     * The notification id is targetId.hashCode(), so the same string always maps to the same id.
     */
    fun cancelNotification(targetId: String) {
        NotificationHelper.cancel(requireAppContext(), targetId.hashCode())
    }

    /**
     * Feeds subscribeMessages; its listener is removed in that stream's doFinally.
     */
    private val msgReceiver = ImMessageSource()
    /**
     * Shared by launchCall and the message path to turn a user id into IMUserInfo.
     */
    private val userInfoSource = UserInfoFetcher()

    /**
     * Each call adds another set of subscriptions bound to this owner's ON_DESTROY. Notification
     * channels are created after both subscriptions are set up.
     */
    fun start(activity: Activity, lifecycle: LifecycleOwner) {
        subscribeLifecycle(activity, lifecycle)
        // 监听 IM 新消息
        subscribeMessages(lifecycle)
        NotificationHelper.createChannels()
    }

    /**
     * The screen or notification waits for the user lookup. A failed lookup is only logged, so
     * nothing opens.
     */
    fun launchCall(targetId: String, callType: Int) {
        userInfoSource.fetch(targetId).observeOn(uiScheduler).subscribe({
            // When AppState.isInBackground passes, a notification is posted; otherwise the call screen
            // opens directly. callType 1 is audio and 2 is video; any other value opens nothing.
            if (AppState.isInBackground(requireAppContext())) {
                pushCallNotification(callType, it)
            } else {
                if (callType == 1) {
                    AudioCallActivity.start(requireAppContext(), it, true)
                } else if (callType == 2) {
                    VideoCallActivity.start(requireAppContext(), it, true)
                }
            }
        }, { Log.e("XBX-Call", "launchCall: ${it.message}") })
    }


    private fun subscribeLifecycle(activity: Activity, lifecycle: LifecycleOwner) {
        // Any type other than "audio" opens the video screen. A null nickname or avatar becomes an
        // empty string in the caller info.
        PushMsgBus.getCallFlow().to(AutoDispose.autoDisposable<CallPush>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY))).subscribe {
            val caller = IMUserInfo(it.userId, it.nickname ?: "", it.avatar ?: "")
            if (it.type == "audio") {
                AudioCallActivity.start(activity, caller, true)
            } else {
                VideoCallActivity.start(activity, caller, true)
            }
        }
        // A message push opens the conversation with that user on the passed activity.
        PushMsgBus.getMsgFlow().to(AutoDispose.autoDisposable<MsgPush>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY))).subscribe {
            ConversationActivity.start(activity, it.userId, it.nickname)
        }
    }

    private fun subscribeMessages(lifecycle: LifecycleOwner) {
        // AppState.isInBackground is evaluated again for every message, not once at subscription.
        msgReceiver.newMessages()
            // 只通知非群聊消息，且跳过 elemType 为 2 的聊天室指令
            .filter { AppState.isInBackground(requireAppContext()) && it.original.getGroupID().isNullOrEmpty() && !(if (it.original.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) it.content is ChatRoomCommand else false) }
            .flatMap {
                // Pairs each surviving message with its sender's info. An error from fetch reaches
                // the error callback and ends this subscription.
                userInfoSource.fetch(it.original.getUserID()).map { userInfo -> MessageEnvelope(it, userInfo) }
            }
            .doFinally {
                // Runs on completion, error or disposal (including ON_DESTROY), detaching the
                // receiver's listener.
                msgReceiver.removeListener()
            }
            .observeOn(uiScheduler)
            .to(AutoDispose.autoDisposable<MessageEnvelope>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe({
                pushMessageNotification(it)
            }, { Log.e("XBX-IM", "message notification: ${it.message}") })
    }

    /**
     * launchCall reaches this method in the background with any callType. A value of 3, for
     * example, is labelled "video" here, although in the foreground it would open nothing.
     */
    private fun pushCallNotification(callType: Int, userInfo: IMUserInfo) {
        val callTypeStr = if (callType == 1) "audio" else "video"
        val callPush = CallPush(
            nickname = userInfo.nicknameValue,
            avatar = userInfo.avatarValue,
            userId = userInfo.userIdValue,
            type = callTypeStr
        )
        val pushMsg = PushMsg(type = "call", data = callPush)
        val uiData = callPush.toNotificationUI()
        NotificationHelper.show(requireAppContext(), uiData, pushMsg)
    }

    private fun pushMessageNotification(messageEnvelope: MessageEnvelope) {
        val userInfo = messageEnvelope.userInfo
        val msg = messageEnvelope.msg
        // Requests a 120x120 circle-cropped avatar with a placeholder. The notification is posted
        // only from the target callbacks, after the load settles.
        ImageLoader.with(requireAppContext())
            .size(
                120, 120
            ).placeholderRes(ResourceIds.drawable.avatar_placeholder).circleCrop().load(userInfo.avatarValue).into(object : ImageTarget() {
                // A non-null drawable handed to the failure callback is posted as if it had
                // loaded. A null one means no notification for this message.
                override fun onLoadFailed(resource: Drawable?) {
                    resource?.let { onResourceReady(resource) }
                }

                override fun onResourceReady(resource: Drawable) {
                    val msgPush = MsgPush(
                        nickname = userInfo.nicknameValue,
                        message = toPreviewText(msg),
                        userId = userInfo.userIdValue,
                        avatar = (resource as? BitmapDrawable)?.bitmap
                    )
                    val pushMsg = PushMsg(type = "msg", data = msgPush)
                    val uiData = msgPush.toNotificationUI()
                    NotificationHelper.show(requireAppContext(), uiData, pushMsg)
                }
            })
    }
}
