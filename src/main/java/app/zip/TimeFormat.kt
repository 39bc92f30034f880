/*
 * Formats durations, countdowns and timestamps for display. Durations and countdowns clamp
 * negatives to zero and split seconds with integer division. formatTime and format classify a
 * timestamp by its calendar-day distance from now, pick a pattern and delegate to
 * DateUtils.format. Day distance and year both use the default Calendar, so results follow the
 * device time zone.
 */
package app.zip

import java.util.Calendar
import java.util.Locale

/** The time texts of the lists, chats, calls and countdowns. */
object TimeFormat {

    /** A call or timer length in seconds: "mm:ss", or "H:mm:ss" from one hour on. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        // For example, 3725 seconds gives h = 1 with 125 seconds left, which is 2 minutes 5
        // seconds, so 1:02:05. 59 seconds gives 00:59.
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, s % 3600 / 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }

    /** Seconds left, as formatDuration. */
    @JvmStatic
    fun formatSeconds(seconds: Int): String = formatDuration(seconds.toLong())

    /** A countdown given in milliseconds: "HH:mm:ss", with "N天" in front from one day on. */
    @JvmStatic
    fun formatCountdown(millis: Long): String = countdown(millis / 1000)

    /** A countdown given in seconds, as the millisecond form. */
    @JvmStatic
    fun formatCountdown(seconds: Int): String = countdown(seconds.toLong())

    private fun countdown(totalSeconds: Long): String {
        val s = if (totalSeconds < 0) 0 else totalSeconds
        val days = s / 86400
        // For example, 90061 seconds is one day (86400) plus 3661 seconds, giving 1天01:01:01.
        // Under a day, only the clock part appears.
        val clock = String.format(Locale.US, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60)
        return if (days > 0) "${days}天$clock" else clock
    }

    /** A chat message time: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else with the year. */
    @JvmStatic
    fun formatTime(millis: Long): String = when (dayDistance(millis)) {
        // A later day gets -1 and falls to the else branch, showing a date. A later time today
        // still counts as 0.
        0 -> DateUtils.format("HH:mm", millis)
        1 -> "昨天 " + DateUtils.format("HH:mm", millis)
        else -> if (sameYear(millis)) DateUtils.format("MM-dd HH:mm", millis) else DateUtils.format("yyyy-MM-dd HH:mm", millis)
    }

    /** A conversation list time: "HH:mm" today, "昨天", "MM-dd" this year, else "yyyy-MM-dd". */
    @JvmStatic
    fun format(millis: Long): String = when (dayDistance(millis)) {
        0 -> DateUtils.format("HH:mm", millis)
        1 -> "昨天"
        else -> if (sameYear(millis)) DateUtils.format("MM-dd", millis) else DateUtils.format("yyyy-MM-dd", millis)
    }


    private fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Whole days from that day back to today (0 today, 1 yesterday; -1 for a later day). */
    private fun dayDistance(millis: Long): Int {
        val diff = startOfDay(System.currentTimeMillis()) - startOfDay(millis)
        // Rounding keeps a day that is not exactly 86,400,000 ms long, such as one with a
        // daylight-saving change, counting as one day.
        return if (diff < 0) -1 else Math.round(diff / 86_400_000.0).toInt()
    }

    private fun sameYear(millis: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
    }
}
