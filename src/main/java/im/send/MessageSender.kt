/*
 * Sends one-to-one IM messages to a fixed receiver and reports each send as an Observable. Every
 * public send builds or reuses a V2TIMMessage and passes it to sendMessageInternal. That method
 * emits a local wrapper at once, can attach offline-push info built from TokenStore, and ends the
 * stream from the SDK callback. Image sends first create the SDK message inside an Rx chain and
 * then take the same path.
 */
package im.send

import app.auth.TokenStore
import app.chat.ui.toPreviewText
import app.extensions.applySchedulers
import app.extensions.getFormattedString
import app.extensions.toJson
import app.im.ImMessage
import app.push.NotificationPayload
import app.theme.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.mars.xlog.Log
import com.fentetia.core.common.exception.IMException
import com.fentetia.core.data.bean.push.MsgPush
import com.fentetia.core.data.bean.push.PushMsg
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.processors.ReplayProcessor

class MessageSender(
    private val targetId: String,
    private val onlineUserOnly: Boolean = false,
    private val offlinePush: Boolean = true
) {

    /**
     * The push description is formatted from the offline_push_desc resource with the sender's
     * username and a preview of the message. The JSON ext payload reuses that same text together
     * with the user id.
     */
    private fun buildOfflinePushInfo(msg: ImMessage): V2TIMOfflinePushInfo {
        Log.d("XBX-IM", "封装IM离线推送信息")
        val offlinePush = V2TIMOfflinePushInfo()
        offlinePush.title = TokenStore.username
        offlinePush.desc = (getFormattedString(R.string.offline_push_desc, TokenStore.username, toPreviewText(msg)))
        val ext = PushMsg("msg", MsgPush(TokenStore.username, offlinePush.desc, TokenStore.userId))
        offlinePush.ext = ext.toJson().toByteArray()
        offlinePush.androidOPPOChannelID = NotificationPayload.getDefaultChannel().first
        return offlinePush
    }

    private fun sendMessageInternal(message: V2TIMMessage): Observable<ImMessage> {
        // ReplayProcessor keeps the wrapper and the terminal event, so a subscriber that arrives
        // after the SDK has answered still receives both.
        val ret = ReplayProcessor.create<ImMessage>()
        val msg = ImMessage(message)
        ret.onNext(msg)
        // When offlinePush is false, null push info is passed to the SDK.
        val offlinePush = if (this.offlinePush) {
            buildOfflinePushInfo(msg)
        } else null

        V2TIMManager.getMessageManager().sendMessage(
            message,
            targetId,
            null,
            0,
            onlineUserOnly,
            offlinePush,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                    return
                }

                // The wrapper was already emitted before the send, so success only completes the
                // stream and the returned result is not emitted.
                override fun onSuccess(result: V2TIMMessage?) {
                    Log.d("XBX-IM", "send msg:$message success: toUid: $targetId")
                    ret.onComplete()
                }

                override fun onError(code: Int, msg: String?) {
                    Log.e("XBX-IM", "send msg:${message.msgID} to $targetId failure, code : $code, msg:$msg")
                    ret.onError(IMException(code, msg))
                }

            })
        return ret.toObservable()
    }

    /**
     * Sends the wrapped SDK message again through the same path, which first emits a new wrapper
     * around it.
     */
    fun resendMessage(msg: ImMessage): Observable<ImMessage> {
        return sendMessageInternal(msg.original)
    }

    fun sendCustomMessage(data: String): Observable<ImMessage> {
        val messageManager = V2TIMManager.getMessageManager()
        val message = messageManager.createCustomMessage(data.toByteArray())
        return sendMessageInternal(message)
    }

    fun sendImageMessage(path:String):Observable<ImMessage> {
        return Observable.just(path).doOnError(ErrorLogger).map(ImageMessageCreator)
        .applySchedulers()
            .flatMap { sendMessageInternal(it) }
    }

    fun sendTextMessage(msg: String): Observable<ImMessage> {
        val messageManager = V2TIMManager.getMessageManager()
        val message = messageManager.createTextMessage(msg)
        return sendMessageInternal(message)
    }

    /**
     * Creates the SDK image message from the file path that sendImageMessage passes in.
     */
    private object ImageMessageCreator : Function<String, V2TIMMessage> {
        override fun apply(t: String): V2TIMMessage {
            return V2TIMManager.getMessageManager().createImageMessage(t)
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.e("XBX-IM", "msg -> ${t.message}")
        }
    }
}
