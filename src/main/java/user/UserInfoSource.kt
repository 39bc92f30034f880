package user

import app.im.IMUserInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.fentetia.core.common.exception.IMException
import io.reactivex.rxjava3.core.Observable

/**
 * The IM profile (name and avatar) of one user, read from the IM SDK.
 */
class UserInfoSource {

    fun getUserInfo(userId: String): Observable<IMUserInfo> = Observable.create { emitter ->
        V2TIMManager.getInstance().getUsersInfo(listOf(userId), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(result: List<V2TIMUserFullInfo>) {
                val info = result.first()
                emitter.onNext(IMUserInfo(info.userID ?: userId, info.nickName ?: "", info.faceUrl ?: "", info.gender))
                emitter.onComplete()
            }

            override fun onError(code: Int, desc: String?) {
                emitter.onError(IMException(code, desc))
            }
        })
    }
}
