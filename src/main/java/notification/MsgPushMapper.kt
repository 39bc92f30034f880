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
    // Pushes whose userId values are equal share one id and one BadgeCounter entry.
    val id = userId.hashCode()
    val countInGroup = BadgeCounter.getAndIncrement(id)
    // Falls back to userId when nickname is null or empty.
    val title = nickname
        ?.takeIf { it.isNotEmpty() }
        ?: userId

    // A count of 1 or less uses the single-message text. For example, 5 is shown as 5, and 99 or
    // more shows the overflow string.
    val content = if (countInGroup <= 1) {
        getFormattedString(ThemeResources.string.msg_notification_content, title, message.orEmpty())
    } else {
        val countStr = if (countInGroup < 99) countInGroup else getString(ThemeResources.string.msg_count_overflow)
        getFormattedString(ThemeResources.string.msg_notification_content_multi, countStr, title, message.orEmpty())
    }

    return NotificationPayload(id, title, content, largeIcon = avatar)
}
