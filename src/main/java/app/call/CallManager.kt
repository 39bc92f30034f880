package app.call

import api.EnvironmentHolder
import app.auth.TokenStore
import app.extensions.requireAppContext
import call.push.PushHandler
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mars.xlog.Log
import ki.SignStore
import mg.a_2
import mg.b_2

/**
 * Process-wide handler for incoming calls. An invitation launches a notification. The callbacks
 * that CallController logs as busy, no response, reject, cancel and timeout cancel it.
 */
object CallManager {

    private val callNotifier = PushHandler()

    private fun resetNotifier() {
        callNotifier.cancelCallNotification()
    }

    private fun notifyInvited(sponsor: String, userIdList: List<String>?, isFromGroup: Boolean, callType: Int) {
        // Group invitations never raise a notification, only one-to-one calls do.
        if (isFromGroup) {
            return
        }
        callNotifier.launchCall(sponsor, callType)
    }

    private val listener = object: b_2() {
        override fun b(targetId: String?) {
            super.b(targetId)
            resetNotifier()
        }

        override fun g(targetId: String?) {
            super.g(targetId)
            resetNotifier()
        }

        override fun c(targetId: String?) {
            super.c(targetId)
            resetNotifier()
        }

        override fun a() {
            super.a()
            resetNotifier()
        }

        override fun l() {
            super.l()
            resetNotifier()
        }

        override fun i(sponsor: String?, userIdList: MutableList<String>?, isFromGroup: Boolean, callType: Int) {
            Log.d("XBX-Call", "onInvited, sponsor:${sponsor}, userIdList:${userIdList}, isFromGroup:${isFromGroup}, callType:${callType}")
            super.i(sponsor, userIdList, isFromGroup, callType)
            // An invitation with a null sponsor is logged but never notified.
            if (sponsor != null) {
                notifyInvited(sponsor, userIdList, isFromGroup, callType)
            }
        }
    }

    private fun registerListener(call: a_2) {
        Log.d("XBX-Call", "trtc 添加信令回调")
        V2TIMManager.getMessageManager()
        // This runs only from the login success callback, so after a failed login the listener is
        // never handed to call.b.
        call.b(listener)
    }

    fun loginTrtc() {
        val call = a_2.p(requireAppContext())
        val userSig = SignStore.userSig()
        val userId = TokenStore.userId()
        // Login uses the current environment's app id with the stored user id and signature. A
        // failure is only logged and is not retried.
        call.i(EnvironmentHolder.current.appId(), userId, userSig, object: a_2.a_3 {
            override fun onSuccess() {
                registerListener(call)
                Log.d("XBX-Call", "trtc login success")
            }

            override fun onError(errCode: Int, errMsg: String?) {
                Log.e("XBX-Call", "trtc login error. code:${errCode}, msg:${errMsg}")
            }
        })
    }

    fun unregisterListener() {
        // This must pass the same listener object that registerListener gave to call.b.
        a_2.p(requireAppContext()).m(listener)
    }
}
