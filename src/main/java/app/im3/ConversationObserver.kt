/*
 * Bridges the IM SDK's conversation listener into two relays. Count updates from the listener and
 * from fetchTotalUnreadCount go to one, and new or changed conversations go to the other. The
 * listener is registered when the object is built, so events that come before any subscriber still
 * set the count.
 */
package app.im3

import app.im.ConversationItem
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.mars.xlog.Log
import io.reactivex.rxjava3.core.Observable

/**
 * Follows the SDK's conversations: the total unread count (kept for late subscribers) and the
 * conversations that changed.
 */
class ConversationObserver {
    /**
     * A BehaviorRelay replays its latest count to each new subscriber; the PublishRelay below
     * delivers changes only to subscribers present when they arrive.
     */
    private val unreadCount = BehaviorRelay.create<Int>()
    private val changes = PublishRelay.create<List<ConversationItem>>()

    private val listener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>) {
            changes.accept(conversationList.map { ConversationItem(it) })
        }

        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>) {
            changes.accept(conversationList.map { ConversationItem(it) })
        }

        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            // Long to Int keeps the low 32 bits, which changes only counts above Int.MAX_VALUE.
            unreadCount.accept(totalUnreadCount.toInt())
        }
    }

    init {
        V2TIMManager.getConversationManager().addConversationListener(listener)
    }

    fun fetchTotalUnreadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(t: Long) {
                unreadCount.accept(t.toInt())
            }

            override fun onError(code: Int, desc: String?) {
                // A failed fetch is only logged; the relay keeps its previous count.
                Log.e("XBX-IM", "getTotalUnreadMessageCount failed, code:$code, msg:$desc")
            }
        })
    }

    fun conversationUnreadCount(): Observable<Int> = unreadCount.hide()

    fun conversationChanges(): Observable<List<ConversationItem>> = changes.hide()
}
