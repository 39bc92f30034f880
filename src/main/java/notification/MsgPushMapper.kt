package notification

import com.fentetia.core.data.bean.push.MsgPush
import app.extensions.getFormattedString
import app.extensions.getString
import app.push.BadgeCounter
import app.push.NotificationPayload
import resources.ThemeResources

/**
 * 将MsgPush转换为NotificationUI
 */
fun MsgPush.toNotificationUI(): NotificationPayload {
    // Pushes whose e() values are equal share one id and one BadgeCounter entry.
    val id = e().hashCode()
    val countInGroup = BadgeCounter.getAndIncrement(id)
    // Falls back to e() when d() is null or empty.
    val title = d()
        ?.takeIf { it.isNotEmpty() }
        ?: e()

    // A count of 1 or less uses the single-message text. For example, 5 is shown as 5, and 99 or
    // more shows the overflow string.
    val content = if (countInGroup <= 1) {
        getFormattedString(ThemeResources.string.msg_notification_content, title, c())
    } else {
        val countStr = if (countInGroup < 99) countInGroup else getString(ThemeResources.string.msg_count_overflow)
        getFormattedString(ThemeResources.string.msg_notification_content_multi, countStr, title, c())
    }

    return NotificationPayload(id, title, content, largeIcon = b())
}
