package push

import app.extensions.requireAppContext
import app.im2.ImManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig
import com.tencent.mars.xlog.Log
import com.fentetia.core.common.exception.IMException
import qk.i0_2
import ql.e_2

internal class OfflinePush {

    /**
     * The value reaching this lambda is converted with toInt() and passed as the unread count.
     */
    fun observeUnreadBackgroundPush(): i0_2<Boolean> {
        return ImManager.getSessionManager()
            .getConversationList()
            .D6(1L)
            .B2 { setBackgroundPush(it.toInt()) }
    }

    /**
     * 进入后台
     */
    private fun setBackgroundPush(unreadCount: Int): i0_2<Boolean> {
        // Turns the SDK callback into a stream: success emits true and completes; error emits an
        // IMException with the SDK code and description, so false is never emitted.
        return e_2.t9<Boolean>().also { publisher ->
            V2TIMManager.getOfflinePushManager().doBackground(
                unreadCount,
                object : V2TIMCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "setOfflinePush background success")
                        publisher.onNext(true)
                        publisher.onComplete()
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.e(TAG, "setOfflinePush background failed, code:$code, msg:$desc")
                        publisher.onError(IMException(code, desc))
                    }
                })
        }.q8()
    }

    /**
     * 前台运行
     */
    fun setForegroundPush(): i0_2<Boolean> {
        // Same callback bridge as setBackgroundPush: true then complete, or an IMException.
        return e_2.t9<Boolean>().also { publisher ->
            V2TIMManager.getOfflinePushManager()
                .doForeground(object : V2TIMCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "setOfflinePush foreground success")
                        publisher.onNext(true)
                        publisher.onComplete()
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.e(TAG, "setOfflinePush foreground failed, code:$code, msg:$desc")
                        publisher.onError(IMException(code, desc))
                    }
                })
        }.q8()
    }

    /**
     * Registers businessId and token with the SDK; the result follows the same true-or-IMException
     * pattern.
     */
    fun setOfflinePushToken(businessId: Long, token: String): i0_2<Boolean> =
        e_2.t9<Boolean>().also { publisher ->
            val config = V2TIMOfflinePushConfig(businessId, token)
            V2TIMManager.getOfflinePushManager()
                .setOfflinePushConfig(config, object : V2TIMCallback {
                    override fun onSuccess() {
                        Log.d(
                            TAG,
                            "开启推送成功啦... setOfflinePushToken success, token:" +
                                token + " , businessId:" + businessId + " " + requireAppContext().packageName
                        )
                        publisher.onNext(true)
                        publisher.onComplete()
                    }

                    override fun onError(code: Int, desc: String) {
                        Log.d(TAG, "setOfflinePushToken err code = $code, desc:$desc")
                        publisher.onError(IMException(code, desc))
                    }
                })
        }.q8()

    companion object {
        private const val TAG = "BrandPush"
    }
}
