/*
 * Sends a text message to a group through the V2TIM manager and returns the outcome as an
 * Observable. The priority flag selects the high or normal SDK priority. GroupSendCallback turns
 * the SDK's single reply into the PublishProcessor's events: it either emits the sent message and
 * completes, or fails with an IMException that carries the SDK code.
 */
package im.send

import android.util.Log
import app.im.ImMessage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.fentetia.core.common.exception.IMException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.processors.PublishProcessor

class GroupMessageSender {
    fun sendGroupText(groupId:String, msg:String, highPriority:Boolean):Observable<ImMessage> {
        val p = PublishProcessor.create<ImMessage>()
        val priority = if(highPriority) { V2TIMMessage.V2TIM_PRIORITY_HIGH } else { V2TIMMessage.V2TIM_PRIORITY_NORMAL }
        V2TIMManager.getInstance().sendGroupTextMessage(msg, groupId, priority, GroupSendCallback(p))
        return p.toObservable()
    }

    class GroupSendCallback(private val publisher:PublishProcessor<ImMessage>): V2TIMValueCallback<V2TIMMessage> {
        override fun onError(code: Int, msg: String?) {
            Log.d("XBX-IM", "send msg to group failed, code:$code, msg :$msg")
            publisher.onError(IMException(code, msg))
        }

        override fun onSuccess(msg: V2TIMMessage?) {
            // A null result still completes the stream, so a send can end without emitting any
            // item.
            msg?.let {
                publisher.onNext(ImMessage(it))
            }

            publisher.onComplete()
        }
    }
}
