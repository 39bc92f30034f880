/*
 * Describes one notification, which by default gets a random id and the high_system channel. That
 * channel's id and localized name are read once when the companion loads, and createChannels uses
 * them as well.
 */
package app.push

import android.graphics.Bitmap
import core.R
import app.extensions.getString
import java.util.UUID

class NotificationPayload(
    val id: Int = UUID.randomUUID().hashCode(),
    val title: String,
    val content: String,
    val channel: Pair<String, String> = DEFAULT_CHANNEL,
    val largeIcon: Bitmap? = null
) {

    companion object {
        private val DEFAULT_CHANNEL = Pair(
            "high_system",
            getString(R.string.channel_high_system)
        )

        fun getDefaultChannel(): Pair<String, String> {
            return DEFAULT_CHANNEL
        }
    }
}
