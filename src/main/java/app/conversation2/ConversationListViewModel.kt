/*
 * Pages the IM SDK's conversation list with a cursor the SDK hands back, and bridges each callback
 * call into a ReplaySubject so an early result still reaches a late subscriber. Live changes and
 * re-login go through ImManager. The cursor in nextSeq is the only state shared between calls, so
 * a page load should finish before the next one is asked for.
 */
package app.conversation2

import androidx.lifecycle.ViewModel
import app.im.ConversationItem
import app.im2.ImManager
import com.fentetia.core.common.exception.IMException
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject

/**
 * The conversation list of the chat tab: pages of the SDK's conversations, their live changes, a
 * new IM login and deleting a conversation.
 */
class ConversationListViewModel : ViewModel() {
    /**
     * The SDK's cursor for the next page; 0 asks for the first page.
     */
    private var nextSeq = 0L

    /** A refresh starts from the first page; otherwise the next page is loaded. */
    fun load(isRefresh: Boolean): Observable<List<ConversationItem>> {
        if (isRefresh) nextSeq = 0
        val result = ReplaySubject.create<List<ConversationItem>>()
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(t: V2TIMConversationResult) {
                // Stored before emitting, so a subscriber that asks for the next page in onNext
                // already sends the new cursor.
                nextSeq = t.nextSeq
                result.onNext(t.conversationList.map { ConversationItem(it) })
                result.onComplete()
            }

            override fun onError(code: Int, desc: String?) {
                result.onError(IMException(code, desc))
            }
        })
        return result.hide()
    }

    fun observeConversations(): Observable<List<ConversationItem>> {
        return ImManager.sessionManager.conversationChanges()
    }

    /** Logs in to IM again with a new user signature. */
    fun reconnect(): Observable<Boolean> {
        // fromCallable runs fetchUserSig on the subscribing thread when subscribed. An exception
        // it throws reaches the subscriber as onError; otherwise true is emitted.
        return Observable.fromCallable {
            ImManager.fetchUserSig()
            true
        }
    }

    /** Deletes a conversation; emits its id once it is gone. */
    fun deleteConversation(conversationID: String): Observable<String> {
        val result = ReplaySubject.create<String>()
        V2TIMManager.getConversationManager().deleteConversation(conversationID, object : V2TIMCallback {
            override fun onSuccess() {
                result.onNext(conversationID)
                result.onComplete()
            }

            override fun onError(code: Int, desc: String?) {
                result.onError(IMException(code, desc))
            }
        })
        return result.hide()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
