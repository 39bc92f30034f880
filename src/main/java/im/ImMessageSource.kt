/*
 * Turns incoming Tencent IM messages into an Rx stream. A listener registered in the constructor
 * wraps each non-null new message as ImMessage and pushes it into a PublishRelay. newMessages
 * exposes that relay through the validation filter. The relay keeps no history, so a subscriber
 * only sees messages that arrive after it subscribes. removeListener detaches the SDK listener;
 * until it is called, the SDK keeps holding the listener and this source.
 */
package im

import app.im.ImMessage
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.mars.xlog.Log
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import validation.MessageValidator

class ImMessageSource : NewMessageSource {
    /**
     * A relay never terminates, so no error or completion reaches subscribers.
     */
    private val messageSubject = PublishRelay.create<ImMessage>()
    private val listener = AdvancedMsgListener()

    init {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }

    override fun newMessages(): Observable<ImMessage> {
        // ValidMessageFilter, which defers to MessageValidator.validate, is applied with filter to
        // every message.
        return messageSubject.filter(ValidMessageFilter)
    }

    fun removeListener() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener)
    }

    private object ValidMessageFilter : Predicate<ImMessage> {
        override fun test(message: ImMessage): Boolean = MessageValidator.validate(message)
    }

    private inner class AdvancedMsgListener : V2TIMAdvancedMsgListener() {

        override fun onRecvNewMessage(message: V2TIMMessage?) {
            // The log line runs even for a null message, which is then dropped.
            Log.i("XBX-IM", "收到新的 IM 消息 -> 来自 userId:${message?.userID}")
            message?.let {
                messageSubject.accept(ImMessage(it))
            }
        }

        /**
         * Revocations and C2C read receipts are ignored.
         */
        override fun onRecvMessageRevoked(msgID: String?) = Unit

        override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) = Unit
    }
}
