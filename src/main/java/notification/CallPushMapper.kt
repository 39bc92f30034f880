package notification

import com.fentetia.core.data.bean.push.CallPush
import app.extensions.getFormattedString
import app.extensions.getString
import app.push.NotificationPayload
import resources.ThemeResources

/**
 * Every call push gets the fixed id 4097, while message pushes derive their id from userId, so call
 * and message notifications never share an id.
 */
fun CallPush.toNotificationUI(): NotificationPayload {
    val title = getString(ThemeResources.string.call_notification_title)
    // Any value other than exactly "audio", null included, gets the video label.
    val type = if (type == "audio") {
        getString(ThemeResources.string.call_type_audio)
    } else {
        getString(ThemeResources.string.call_type_video)
    }
    return NotificationPayload(
        CallPush.CALL_CODE,
        title,
        getFormattedString(
            ThemeResources.string.call_notification_content,
            type
        )
    )
}
