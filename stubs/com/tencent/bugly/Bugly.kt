// Stand-in for Tencent Bugly's entry class (com.tencent.bugly.Bugly, shipped in crashreport_upgrade,
// whose classes fail on this JVM). It keeps the app id and whether Bugly is enabled; the upgrade
// module (Beta, stand-in) answers for that app. Nothing is sent to Bugly's servers from here.
package com.tencent.bugly

import android.content.Context

object Bugly {
    @JvmStatic var enable = true
    @JvmStatic var appId: String? = null
        private set
    @JvmStatic var applicationContext: Context? = null
        private set

    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean) = init(context, appId, isDebug, null)

    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean, strategy: BuglyStrategy?) {
        if (!enable) return
        this.appId = appId
        applicationContext = context.applicationContext
    }
}
