/*
 * Handles Xiaomi push callbacks. Arrivals and pass-through messages are only logged. A
 * notification click starts the registered launch activity with the message's "ext" value. A
 * successful register result stores the registration id in RouteRegistry and binds it through
 * OfflinePush.
 */
package com.fentetia.push.api.brand

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.extensions.requireAppContext
import com.tencent.mars.xlog.Log
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import pushcore.RouteRegistry
import push.OfflinePush

class XiaomiMsgReceiver : PushMessageReceiver() {

    companion object {
        private const val TAG = "MI_PUSH"
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        miPushMessage: MiPushMessage?
    ) {
        Log.d(TAG, "onNotificationMessageArrived is called. ")
    }

    override fun onNotificationMessageClicked(
        context: Context?,
        miPushMessage: MiPushMessage
    ) {
        Log.d(TAG, "onNotificationMessageClicked miPushMessage $miPushMessage")
        // Only the "ext" entry of the extras is passed on; if it is missing or empty, the click
        // opens nothing.
        val extra: String? = miPushMessage.extra["ext"]
        if (TextUtils.isEmpty(extra)) {
            Log.w(TAG, "onNotificationMessageClicked: no extra data found")
            return
        }
        // The app context is used instead of the callback context. FLAG_ACTIVITY_NEW_TASK is
        // required when starting from a non-activity context, and CLEAR_TOP removes activities
        // above an existing instance of the launch class.
        val intent: Intent = Intent(requireAppContext(), RouteRegistry.getLaunchClass())
        intent.putExtra("ext", extra)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        requireAppContext().startActivity(intent)
    }

    override fun onReceivePassThroughMessage(
        context: Context?,
        miPushMessage: MiPushMessage?
    ) {
        Log.d(TAG, "onReceivePassThroughMessage is called. ")
    }

    override fun onReceiveRegisterResult(
        context: Context?,
        message: MiPushCommandMessage
    ) {
        Log.d(TAG, "onReceiveRegisterResult is called. $message")
        val cmd: String? = message.command
        // arg1 is the first command argument, or null when the list is null or empty.
        val arg1: String? = message.commandArguments?.let {
            if (it.size > 0) it[0] else null
        }
        Log.d(
            TAG, "cmd: " + cmd +
                    " | " + "arg: " + arg1 +
                    " | " + "result: " + message.resultCode +
                    " | " + "reason: " + message.reason
        )
        var regId: String? = null
        // Only a "register" command with resultCode 0 yields a regId. Any other command, or a
        // non-zero code such as 1, leaves it null, so nothing is stored or bound.
        if ("register" == cmd) {
            if (0L == message.resultCode) {
                regId = arg1
            }
        }
        Log.d(TAG, "regId: $regId")
        regId?.let {
            RouteRegistry.setRegId(it)
            OfflinePush.bindXiaomiToken(requireAppContext(), it)
        }
    }

    override fun onCommandResult(
        context: Context?,
        miPushCommandMessage: MiPushCommandMessage?
    ) {
        super.onCommandResult(context, miPushCommandMessage)
    }
}
