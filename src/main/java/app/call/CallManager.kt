/*
 * Process-wide singleton that logs the current user into the shared TRTCCalling engine and, once
 * login succeeds, listens to its signalling to drive a call notification. An incoming one-to-one
 * invitation that has a sponsor launches the notification through PushHandler. Busy, no response,
 * reject, cancel and timeout events cancel it. Each callback first runs the delegate's default
 * implementation.
 */
package app.call

import api.EnvironmentHolder
import app.auth.TokenStore
import app.extensions.requireAppContext
import call.push.PushHandler
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mars.xlog.Log
import app.sign.SignStore
import com.tencent.liteav.trtccalling.model.TRTCCalling
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate

object CallManager {

    private val callNotifier = PushHandler()

    private fun resetNotifier() {
        callNotifier.cancelCallNotification()
    }

    /**
     * Group invitations return early, so only one-to-one invitations reach launchCall.
     */
    private fun notifyInvited(sponsor: String, userIdList: List<String>?, isFromGroup: Boolean, callType: Int) {
        if (isFromGroup) {
            return
        }
        callNotifier.launchCall(sponsor, callType)
    }

    private val listener = object: TRTCCallingDelegate {
        override fun onLineBusy(targetId: String?) {
            super.onLineBusy(targetId)
            resetNotifier()
        }

        override fun onNoResp(targetId: String?) {
            super.onNoResp(targetId)
            resetNotifier()
        }

        override fun onReject(targetId: String?) {
            super.onReject(targetId)
            resetNotifier()
        }

        override fun onCallingCancel() {
            super.onCallingCancel()
            resetNotifier()
        }

        override fun onCallingTimeout() {
            super.onCallingTimeout()
            resetNotifier()
        }

        override fun onInvited(sponsor: String?, userIdList: List<String>?, isFromGroup: Boolean, callType: Int) {
            Log.d("XBX-Call", "onInvited, sponsor:${sponsor}, userIdList:${userIdList}, isFromGroup:${isFromGroup}, callType:${callType}")
            super.onInvited(sponsor, userIdList, isFromGroup, callType)
            // notifyInvited takes a non-null sponsor, so an invitation without one shows no
            // notification.
            if (sponsor != null) {
                notifyInvited(sponsor, userIdList, isFromGroup, callType)
            }
        }
    }

    private fun registerListener(call: TRTCCalling) {
        Log.d("XBX-Call", "trtc 添加信令回调")
        V2TIMManager.getMessageManager()
        // This runs only from the login success callback, so after a failed login the listener is
        // never handed to call.addDelegate.
        call.addDelegate(listener)
    }

    fun loginTrtc() {
        // The user id and signature are read at call time from TokenStore and SignStore, so this
        // must run after both hold the current user's values; the SDK key comes from the current
        // environment.
        val call = TRTCCalling.sharedInstance(requireAppContext())
        val userSig = SignStore.txUserSign
        val userId = TokenStore.userId
        call.login(EnvironmentHolder.current.imKey, userId, userSig, object: TRTCCalling.ActionCallBack {
            override fun onSuccess() {
                registerListener(call)
                Log.d("XBX-Call", "trtc login success")
            }

            // A failed login is only logged; nothing here retries it.
            override fun onError(errCode: Int, errMsg: String?) {
                Log.e("XBX-Call", "trtc login error. code:${errCode}, msg:${errMsg}")
            }
        })
    }

    fun unregisterListener() {
        // This must pass the same listener object that registerListener gave to call.addDelegate.
        TRTCCalling.sharedInstance(requireAppContext()).removeDelegate(listener)
    }
}
