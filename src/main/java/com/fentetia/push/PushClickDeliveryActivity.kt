/*
 * Forwards a push-notification click: the incoming intent goes to IntentHandler, then a copy of
 * it, extras included, is started against the launch class in RouteRegistry, if one is registered.
 */
package com.fentetia.push

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mars.xlog.Log
import route.IntentHandler
import pushcore.RouteRegistry

class PushClickDeliveryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("Corwin", " ----> ---> 跳转到了 PushClickDeliveryAct <--- <----")
        IntentHandler.handle(intent)
        val launchClass: Class<*>? = RouteRegistry.getLaunchClass()
        if (launchClass != null) {
            val newIntent = Intent(intent)
            newIntent.setClass(this, launchClass)
            startActivity(newIntent)
        }
        // finish() runs even when no launch class is registered, so this activity never stays open
        // after onCreate.
        finish()
    }

    // Always suppresses the transition animation.
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(0, 0)
    }
}
