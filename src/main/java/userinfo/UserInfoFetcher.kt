/*
 * Turns the IM SDK's callback lookup into an Observable. The query starts when fetch is called,
 * not on subscription, and the ReplaySubject keeps the result so that late subscribers still
 * receive it.
 */
package userinfo

import app.im.IMUserInfo
import com.fentetia.core.common.exception.IMException
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject

/**
 * Loads a user's IM profile (nickname, avatar, gender, role).
 */
class UserInfoFetcher {
    fun fetch(userId: String): Observable<IMUserInfo> {
        val replay = ReplaySubject.create<IMUserInfo>()
        V2TIMManager.getInstance().getUsersInfo(listOf(userId), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(t: List<V2TIMUserFullInfo>) {
                val info = t.first()
                // A null nickname or face url becomes an empty string; gender and role pass
                // through as the SDK reports them.
                replay.onNext(IMUserInfo(userId, info.nickName ?: "", info.faceUrl ?: "", info.gender, info.role))
                replay.onComplete()
            }

            override fun onError(code: Int, desc: String?) {
                // SDK failures reach subscribers as an IMException that carries the SDK's code and
                // description.
                replay.onError(IMException(code, desc))
            }
        })
        // hide() exposes only the Observable side, so callers cannot push values into the subject.
        return replay.hide()
    }
}
