// Stand-in for Tencent Bugly's entry class (com.tencent.bugly.Bugly, shipped in crashreport_upgrade,
// whose classes fail on this JVM). It keeps the app id and whether Bugly is enabled, and follows the
// app's resumed activity, over which the upgrade module (Beta, stand-in) shows its dialog. Nothing is
// sent to Bugly's servers from here.
package com.tencent.bugly

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

object Bugly {
    @JvmStatic var enable = true
    @JvmStatic var appId: String? = null
        private set
    @JvmStatic var applicationContext: Context? = null
        private set

    /** The app's activity in the foreground, or null. */
    internal var currentActivity: WeakReference<Activity>? = null

    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            if (currentActivity?.get() === activity) currentActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean) = init(context, appId, isDebug, null)

    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean, strategy: BuglyStrategy?) {
        if (!enable) return
        this.appId = appId
        applicationContext = context.applicationContext
        (context.applicationContext as? Application)?.apply {
            unregisterActivityLifecycleCallbacks(tracker)
            registerActivityLifecycleCallbacks(tracker)
        }
    }
}
