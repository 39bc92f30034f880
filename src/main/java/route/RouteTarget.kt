/*
 * Returns early without clearing while either the link or a top activity is absent, so a later
 * call can still open the link.
 */
package route

import app.router.RouterHolder
import core.ActivityTracker

/**
 * Opens the link kept by [IntentHandler], once, on the top activity.
 */
object RouteTarget {
    fun dispatchPending() {
        val url = IntentHandler.pendingUrl ?: return
        val activity = ActivityTracker.topActivity?.get() ?: return
        IntentHandler.clear()
        RouterHolder.routers.openUrl(activity, url)
    }
}
