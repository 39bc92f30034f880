/*
 * Marks the one-to-one conversation with targetId as read. The result comes as an Observable that
 * either emits a single 0 and completes, or fails with an IMException carrying the SDK's code and
 * description.
 */
package im

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mars.xlog.Log
import com.fentetia.core.common.exception.IMException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject

class MessageReadMarker(private val targetId: String) {

    fun markAsRead(): Observable<Byte> {
        // A ReplaySubject keeps the outcome, so a subscriber that arrives after the SDK callback
        // still receives it.
        val replay = ReplaySubject.create<Byte>()
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(targetId, object : V2TIMCallback {
                override fun onSuccess() {
                    replay.onNext(0)
                    replay.onComplete()
                }

                override fun onError(code: Int, desc: String?) {
                    Log.e("XBX-IM", "$targetId markAsRead, code:$code, msg:$desc")
                    replay.onError(IMException(code, desc))
                }
            })
        // hide stops callers from casting back to the subject and pushing values.
        return replay.hide()
    }

}
