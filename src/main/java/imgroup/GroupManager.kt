/*
 * Wraps Tencent IM group calls as RxJava Observables. Each one-shot method creates a fresh
 * PublishSubject and starts the SDK call with a callback that holds it. The subject is returned
 * hidden, so callers cannot push into it. The callback emits the result and then completes, or it
 * errors with an IMException that carries the SDK code and description. A PublishSubject does not
 * replay, so a subscriber that attaches after the callback has fired gets nothing. Dismissal
 * watching works differently: it feeds a group listener's events into a ReplayRelay, which never
 * completes.
 */
package imgroup

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.mars.xlog.Log
import com.fentetia.core.common.exception.IMException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import com.jakewharton.rxrelay3.ReplayRelay

/**
 * - 成功，则往下传递
 * - 失败，则中断，往下抛异常
 *
 * 处理思路：
 *    action  ->  callback  ->  success -> publish
 *
 *                           - failed  -> throw exception
 */
class GroupManager {

    /**
     * join
     */
    fun joinGroup(groupId: String): Observable<String> {
        val publisher = PublishSubject.create<String>()
        V2TIMManager.getInstance()
            .joinGroup(groupId, "", JoinGroupCallback(groupId, publisher))
        return publisher.hide()
    }

    class JoinGroupCallback(
        private val groupId: String,
        private val publisher: PublishSubject<String>
    ) : V2TIMCallback {
        override fun onError(code: Int, desc: String?) {
            // 10013 视为加入成功
            if (code == 10013) {
                publisher.onNext(groupId)
                publisher.onComplete()
            } else {
                Log.d("XBX-IM", "enter group error, code:$code, msg:$desc")
                publisher.onError(IMException(code, desc))
            }
        }

        override fun onSuccess() {
            Log.d("XBX-IM", "enter group:$groupId success")
            publisher.onNext(groupId)
            publisher.onComplete()
        }
    }

    /**
     * 退群
     */
    fun quitGroup(groupId: String): Observable<Boolean> {
        val publisher = PublishSubject.create<Boolean>()
        V2TIMManager.getInstance()
            .quitGroup(groupId, QuitGroupCallback(publisher))
        return publisher.hide()
    }

    class QuitGroupCallback(
        private val publisher: PublishSubject<Boolean>
    ) : V2TIMCallback {
        override fun onError(code: Int, desc: String?) {
            Log.d("XBX-IM", "exit group error, code:$code, msg:$desc")
            publisher.onError(IMException(code, desc))
        }

        override fun onSuccess() {
            Log.d("XBX-IM", "exit group success")
            // Failure never emits false; it ends the stream with an error instead.
            publisher.onNext(true)
            publisher.onComplete()
        }
    }

    /**
     * 获取群信息
     */
    fun getGroupInfo(groupId: String): Observable<V2TIMGroupInfoResult> {
        val publisher = PublishSubject.create<V2TIMGroupInfoResult>()
        // The batch API gets a one-element list, and GroupInfoCallback narrows the list result to
        // at most one item.
        V2TIMManager.getGroupManager().getGroupsInfo(
            listOf(groupId),
            GroupInfoCallback(groupId, publisher)
        )
        return publisher.hide()
    }

    class GroupInfoCallback(
        private val groupId: String,
        private val publisher: PublishSubject<V2TIMGroupInfoResult>
    ) : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
        override fun onSuccess(t: List<V2TIMGroupInfoResult>) {
            Log.d("XBX-IM", "get group info: $groupId success, size -> ${t.size}")
            // An empty result completes without emitting, so subscribers see completion with no
            // value; when there are several results, only the first is used.
            if (t.isNotEmpty()) {
                publisher.onNext(t[0])
            }
            publisher.onComplete()
        }

        override fun onError(code: Int, desc: String?) {
            Log.e("XBX-IM", "getGroupInfo error, code:$code, desc:$desc")
            publisher.onError(IMException(code, desc))
        }
    }

    /**
     * 监听群聊解散事件
     */
    fun observeGroupDismissal(groupId: String): Observable<Boolean> {
        // ReplayRelay keeps every value it has received, so a subscriber that attaches late still
        // gets a dismissal that already happened.
        val replay = ReplayRelay.create<Boolean>()
        // Each call adds its own listener bound to one groupId, beside the others, and removes it
        // when the stream is disposed.
        val listener = GroupDismissListener(groupId, replay)
        V2TIMManager.getInstance().addGroupListener(listener)
        // The listener is removed only when a downstream subscription is disposed. The relay never
        // completes, so the listener stays registered until some subscriber disposes.
        return replay.doOnDispose { V2TIMManager.getInstance().removeGroupListener(listener) }
    }

    class GroupDismissListener(
        private val groupId: String,
        private val replay: ReplayRelay<Boolean>
    ) :
        V2TIMGroupListener() {
        override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
            // Events for other group IDs, or for a null ID, are ignored.
            if (groupId == groupID) {
                Log.d("XBX-IM", "group:$groupId dismiss")
                // accept never ends the relay, so a repeated dismissal event would emit true
                // again.
                replay.accept(true)
            }
        }
    }

    /**
     * 标记消息为已读
     */
    fun markGroupMessagesRead(groupId: String): Observable<Boolean> {
        val publisher = PublishSubject.create<Boolean>()
        V2TIMManager.getMessageManager()
            .markGroupMessageAsRead(groupId, MarkReadCallback(groupId, publisher))
        return publisher.hide()
    }

    class MarkReadCallback(
        private val groupId: String,
        private val publisher: PublishSubject<Boolean>
    ) : V2TIMCallback {
        override fun onError(code: Int, desc: String?) {
            Log.e("XBX-IM", "mark group msg :$groupId as read failed")
            publisher.onError(IMException(code, desc))
        }

        override fun onSuccess() {
            Log.d("XBX-IM", "mark group msg :$groupId msg as read")
            publisher.onNext(true)
            publisher.onComplete()
        }
    }

    /**
     * 发送消息
     */
    fun sendGroupText(groupId: String, text: String, priority: Int): Observable<V2TIMMessage> {
        val publisher = PublishSubject.create<V2TIMMessage>()
        val message = V2TIMManager.getMessageManager().createTextMessage(text)
        // The receiver is null and groupId is set, so the message goes to the group;
        // onlineUserOnly is false and no offline push info is passed.
        V2TIMManager.getMessageManager().sendMessage(
            message,
            null,
            groupId,
            priority,
            false,
            null,
            SendMessageCallback(publisher)
        )
        return publisher.hide()
    }

    class SendMessageCallback(
        private val publisher: PublishSubject<V2TIMMessage>
    ) : V2TIMSendCallback<V2TIMMessage> {
        /**
         * Progress updates are dropped; the stream carries only the final result.
         */
        override fun onProgress(progress: Int) {

        }

        override fun onSuccess(t: V2TIMMessage?) {
            // A null message skips onNext but still completes, so subscribers see completion
            // without any value.
            t?.let {
                publisher.onNext(t)
            }
            publisher.onComplete()
        }

        override fun onError(code: Int, desc: String?) {
            Log.d("XBX-IM", "send group msg error, code:$code, msg:$desc")
            publisher.onError(IMException(code, desc))
        }
    }

}
