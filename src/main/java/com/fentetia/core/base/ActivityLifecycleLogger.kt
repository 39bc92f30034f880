/*
 * Tracks the app's activities. Each create, start, stop and destroy is logged and passed to
 * ActivityTracker. A started-activity count switches offline push between foreground and
 * background modes.
 */
package com.fentetia.core.base

import android.app.Activity
import android.os.Bundle
import com.tencent.mars.xlog.Log
import callbacks.ActivityLifecycleAdapter
import core.ActivityTracker
import push.OfflinePush

internal class ActivityLifecycleLogger : ActivityLifecycleAdapter() {
    /** Started activities: IM offline push goes to the foreground on the first, to the background after the last. */
    private var started = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("BaseApp", "onCreate  --> $activity")
        ActivityTracker.addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d("BaseApp", "onStart  --> $activity")
        ActivityTracker.onActivityStarted()
        // Post-increment tests the old count, so only a start from zero switches push to the
        // foreground. Push errors are only logged.
        if (started++ == 0) OfflinePush().setForegroundPush().subscribe({}, { Log.e("BaseApp", "${it.message}") })
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d("BaseApp", "onStop  --> $activity")
        ActivityTracker.onActivityStopped(activity)
        // Pre-decrement reaches zero after the last stop. A stop caused by a configuration change
        // skips the background switch because the activity starts again at once.
        if (--started == 0 && !activity.isChangingConfigurations) {
            OfflinePush().observeUnreadBackgroundPush().subscribe({}, { Log.e("BaseApp", "${it.message}") })
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d("BaseApp", "onDestroy  --> $activity")
        ActivityTracker.removeActivity(activity)
    }
}
