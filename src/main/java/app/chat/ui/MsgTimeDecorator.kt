/*
 * Decides whether a row's time label shows by comparing its message with the entry before it in
 * the shared list, whose indexes must match the positions passed in.
 */
package app.chat.ui

import android.widget.TextView
import app.extensions.setVisible
import app.im.ImMessage
import app.zip.TimeFormat

class MsgTimeDecorator(
    private val messages: List<ImMessage>
) {

    /**
     * Timestamps are seconds, as formatting multiplies by 1000, so 180 is three minutes: 1000 then
     * 1181 counts as a long gap, 1000 then 1180 doesn't.
     */
    private fun isLongGap(last: ImMessage, now: ImMessage) =
        now.original.timestamp - last.original.timestamp > 180

    /**
     * 决定是否显示消息时间
     * 条件：
     * 1. 与上一条消息的时间间隔超过三分钟
     * 2. 消息自身带有显示时间的标记
     **/
    fun updateTimeVisibility(
        tvTime: TextView,
        position: Int,
        msg: ImMessage
    ) {
        val isLongGap = if (position > 0) {
            val last = messages[position - 1]
            val current = messages[position]
            isLongGap(last, msg) || current.isRead
        } else {
            messages[position].isRead
        }
        if (isLongGap) {
            tvTime.setVisible(true)
            tvTime.text = TimeFormat.formatTime(
                msg.original.timestamp * 1000
            )
        } else {
            tvTime.setVisible(false)
        }
    }
}
