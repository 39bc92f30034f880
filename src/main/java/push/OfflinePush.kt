/*
 * Switches the IM SDK's offline push between foreground and background modes and registers a push
 * token, wrapping each callback-based SDK call in an Observable. Each method creates a
 * PublishProcessor and starts the SDK call at once. The processor then emits true and completes on
 * success, or fails with an IMException carrying the SDK code and description. Background mode
 * first reads the conversation unread count once and passes it to the SDK. The companion registers
 * with Xiaomi push and binds the resulting registration id as the offline push token.
 */
package push

import app.extensions.requireAppContext
import app.im2.ImManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig
import com.tencent.mars.xlog.Log
import com.fentetia.core.common.exception.IMException
import android.content.Context
import com.fentetia.xbx.teacher.R
import com.xiaomi.mipush.sdk.MiPushClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.processors.PublishProcessor

internal class OfflinePush {

    /**
     * take(1) uses only the first unread count, converted to Int, so the chain ends after a single
     * background call.
     */
    fun observeUnreadBackgroundPush(): Observable<Boolean> {
        return ImManager.sessionManager
            .conversationUnreadCount()
            .take(1L)
            .flatMap { setBackgroundPush(it.toInt()) }
    }

    /**
     * 进入后台
     */
    private fun setBackgroundPush(unreadCount: Int): Observable<Boolean> {
        // The SDK call starts while this method runs, before anyone subscribes, and a
        // PublishProcessor passes on only events emitted after subscription.
        return PublishProcessor.create<Boolean>().also { publisher ->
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
        }.toObservable()
    }

    /**
     * 前台运行
     */
    fun setForegroundPush(): Observable<Boolean> {
        return PublishProcessor.create<Boolean>().also { publisher ->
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
        }.toObservable()
    }

    /**
     * The token and business id go into a V2TIMOfflinePushConfig; on success, the log line also
     * records the token, the business id and the package name.
     */
    fun setOfflinePushToken(businessId: Long, token: String): Observable<Boolean> =
        PublishProcessor.create<Boolean>().also { publisher ->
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
        }.toObservable()

    companion object {
        private const val TAG = "BrandPush"

        /** Registers this device with Xiaomi push; the result reaches XiaomiMsgReceiver. */
        fun registerXiaomiPush(context: Context) {
            // The app id and key are read from string resources of the given context.
            MiPushClient.registerPush(context, context.getString(R.string.mi_push_app_id), context.getString(R.string.mi_push_app_key))
        }

        /** Hands the Xiaomi registration id to IM offline push. */
        fun bindXiaomiToken(context: Context, regId: String) {
            // The business id comes from an integer resource and is widened to Long for the
            // config; success is ignored and only failures are logged.
            val businessId = context.resources.getInteger(R.integer.mi_push_business_id).toLong()
            OfflinePush().setOfflinePushToken(businessId, regId)
                .subscribe({}, { Log.e(TAG, "bind Xiaomi token: ${it.message}") })
        }
    }
}
