package com.fentetia.core.base

import android.app.Activity
import android.os.Bundle
import com.tencent.mars.xlog.Log
import callbacks.ActivityLifecycleAdapter
import core.ActivityTracker

/**
 * Keeps ActivityTracker in step: activities added on create, removed on destroy, reported on start
 * and stop.
 */
internal class ActivityLifecycleLogger : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("BaseApp", "onCreate  --> $activity")
        // Paired with removeActivity in onActivityDestroyed.
        ActivityTracker.addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d("BaseApp", "onStart  --> $activity")
        ActivityTracker.onActivityStarted()
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d("BaseApp", "onStop  --> $activity")
        ActivityTracker.onActivityStopped(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d("BaseApp", "onDestroy  --> $activity")
        ActivityTracker.removeActivity(activity)
    }
}
