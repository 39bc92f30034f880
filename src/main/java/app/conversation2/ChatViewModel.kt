/*
 * Wraps the IM SDK's callback calls for one one-to-one chat as Observables. Each callback call
 * feeds a ReplaySubject, so a result that arrives before anyone subscribes is still delivered, and
 * hide() keeps callers from pushing into the subject. History is paged backwards from the oldest
 * message seen, which is the only state kept between calls. Sends and resends share one
 * MessageSender bound to targetId, and the other calls go to repository or helper objects made
 * afresh on each call.
 */
package app.conversation2

import androidx.lifecycle.ViewModel
import app.chat.CourseMessage
import app.chat.CustomerMessage
import app.comment.PayResult
import app.extensions.toJson
import app.im.TeacherItem
import app.net.BaseResponse
import app.repository.OrderRepository
import app.service.CommonWordsRepository
import app.service.TeacherRepository
import com.fentetia.im.data.bean.MsgImagePreview
import com.tencent.imsdk.v2.V2TIMImageElem
import app.im.ConversationItem
import app.im.IMUserInfo
import app.im.ImMessage
import com.fentetia.core.common.exception.IMException
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import im.ImMessageSource
import im.MessageReadMarker
import im.send.MessageSender
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import userinfo.UserInfoFetcher

/**
 * One chat with [targetId] (conversation [convId]): history pages, live messages, sending,
 * resending, the draft and the read state.
 */
class ChatViewModel(private val targetId: String, private val convId: String) : ViewModel() {
    /**
     * Created once per view model, so every send and resend in this chat goes through the same
     * sender for targetId.
     */
    private val sender = MessageSender(targetId)

    /** The oldest message loaded so far; older pages start before it. */
    private var oldest: V2TIMMessage? = null

    fun getTargetId(): String = targetId

    fun getUser(): Observable<IMUserInfo> = UserInfoFetcher().fetch(targetId)

    /** A page of history, oldest first: the newest page when [initial], else the page before it. */
    fun loadMessages(initial: Boolean): Observable<List<ImMessage>> {
        // Dropping the anchor is what turns this call into a request for the newest page; later
        // pages pass the stored oldest message instead.
        if (initial) oldest = null
        val result = ReplaySubject.create<List<ImMessage>>()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(targetId, PAGE_SIZE, oldest, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) {
                // The page is reversed below to run oldest first, so the SDK list's last element
                // is its oldest message and becomes the anchor for the next page. An empty page
                // leaves the anchor as it was, so a later call asks from the same point again.
                if (t.isNotEmpty()) oldest = t.last()
                result.onNext(t.reversed().map { ImMessage(it) })
                result.onComplete()
            }

            override fun onError(code: Int, desc: String?) {
                result.onError(IMException(code, desc))
            }
        })
        return result.hide()
    }

    /** Messages that arrive from [targetId] while the chat is observed. */
    fun observeNewMessages(): Observable<ImMessage> {
        // defer builds a new ImMessageSource for each subscriber. doFinally removes that source's
        // listener when the subscription ends by disposal, completion or error, so no listener
        // outlives its subscription.
        return Observable.defer {
            val source = ImMessageSource()
            // A null groupID keeps only one-to-one messages, and the userID match keeps only those
            // of this chat's partner.
            source.newMessages()
                .filter { it.original.groupID == null && it.original.userID == targetId }
                .doFinally { source.removeListener() }
        }
    }

    fun getConversation(): Observable<ConversationItem> {
        val result = ReplaySubject.create<ConversationItem>()
        V2TIMManager.getConversationManager().getConversation(convId, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(t: V2TIMConversation) {
                result.onNext(ConversationItem(t))
                result.onComplete()
            }

            override fun onError(code: Int, desc: String?) {
                result.onError(IMException(code, desc))
            }
        })
        return result.hide()
    }

    fun markAsRead(): Observable<Byte> = MessageReadMarker(targetId).markAsRead()

    fun saveDraft(text: String): Observable<Boolean> {
        val result = ReplaySubject.create<Boolean>()
        V2TIMManager.getConversationManager().setConversationDraft(convId, text, object : V2TIMCallback {
            override fun onSuccess() {
                result.onNext(true)
                result.onComplete()
            }

            override fun onError(code: Int, desc: String?) {
                result.onError(IMException(code, desc))
            }
        })
        return result.hide()
    }

    fun sendText(text: String): Observable<ImMessage> = sender.sendTextMessage(text)

    fun sendImage(path: String): Observable<ImMessage> = sender.sendImageMessage(path)

    fun sendJson(json: String): Observable<ImMessage> = sender.sendCustomMessage(json)

    /** Sends a failed message again; the row is shown anew from the first emission. */
    fun resendMessage(msg: ImMessage): Observable<ImMessage> = sender.resendMessage(msg)

    /** The teacher's common words for the words panel. */
    fun getCommonWords(): Observable<List<TeacherItem>> = CommonWordsRepository().getCommonWordsList()

    /** Whether the user has a parent account the course can go to. */
    fun hasParent(userId: String): Observable<Boolean> = TeacherRepository().checkHasPermission(userId)

    /**
     * A null packageId is sent as an empty string.
     */
    fun sendCourse(course: CourseMessage, toParent: Boolean): Observable<BaseResponse> =
        OrderRepository().getParentPayStatus(course.packageId ?: "", toParent)

    fun getPackage(packageId: String): Observable<PayResult> = OrderRepository().getOrderStatus(packageId)

    /** The image messages of [messages] as previews (thumbnail, large and original URL). */
    fun imagePreviews(messages: List<ImMessage>): Observable<List<MsgImagePreview>> {
        // fromCallable defers the scan until subscription.
        return Observable.fromCallable {
            val previews = ArrayList<MsgImagePreview>()
            for (msg in messages) {
                // Messages without an image element are skipped, so the result can be shorter than
                // the input but keeps its order. Each size falls back to the element's path when
                // the SDK's image list holds no entry of that type.
                val elem = msg.original.imageElem ?: continue
                fun url(type: Int) = elem.imageList.firstOrNull { it.type == type }?.url ?: elem.path
                previews.add(MsgImagePreview(url(V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB),
                    url(V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE), url(V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN), msg))
            }
            previews
        }
    }

    /** Records the paid order on a course message and keeps it with the message on this device. */
    fun updateOutTradeNo(msg: ImMessage, outTradeNo: String?) {
        // A message whose content is not a CourseMessage is left untouched. The course object is
        // changed in place before it is serialized into the message's local custom data.
        val course = msg.content as? CourseMessage ?: return
        course.outTradeNo = outTradeNo
        msg.original.localCustomData = CustomerMessage("1", course).toJson()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
