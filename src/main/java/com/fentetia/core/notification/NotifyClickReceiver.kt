/*
 * On each broadcast, takes the PushMsg stored under the "ext" extra and posts it to PushMsgBus; a
 * null context, intent or message ends quietly.
 */
package com.fentetia.core.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fentetia.core.data.bean.push.PushMsg
import app.push.PushMsgBus

class NotifyClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }

        val msg = intent.getParcelableExtra<PushMsg<*>>("ext")
        if (msg != null) {
            PushMsgBus.post(msg)
        }
    }
}
