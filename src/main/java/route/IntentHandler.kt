/*
 * Keeps only the latest link: an intent without data leaves the earlier pendingUrl in place
 * instead of clearing it.
 */
package route

import android.content.Intent

/**
 * Keeps the link a launch intent carries (intent data), to be opened once the user is in.
 */
object IntentHandler {
    internal var pendingUrl: String? = null

    fun handle(intent: Intent) {
        intent.dataString?.let { pendingUrl = it }
    }

    fun clear() {
        pendingUrl = null
    }
}
