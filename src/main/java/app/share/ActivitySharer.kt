package app.share

import android.app.Activity
import app.share.content.ShareData
import java.lang.ref.WeakReference

/**
 * Shares to one platform from an activity, which it holds weakly.
 */
abstract class ActivitySharer(context: Activity) {
    protected val activityReference: WeakReference<Activity> = WeakReference(context)

    abstract fun share(data: ShareData<*>, callback: ShareCallback?)
}
