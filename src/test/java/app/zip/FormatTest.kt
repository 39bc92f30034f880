/*
 * Pins the text formats that TimeFormat, CountFormat and formatRmbYuan produce. Durations show
 * mm:ss below an hour and h:mm:ss from an hour up. Countdowns show hh:mm:ss, put a day count
 * before that when there is one, and show zero for negative input. Day-relative times depend on
 * whether a time is today, yesterday or in an earlier year.
 */
package app.zip

import app.extensions.formatRmbYuan
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** The time, count and money texts of lists, chats, calls, countdowns and orders. */
class FormatTest {

    @Test
    fun durationsAndCountdowns() {
        assertEquals("00:00", TimeFormat.formatDuration(0))
        assertEquals("01:05", TimeFormat.formatDuration(65))
        // From an hour up the hours come first without padding: 3661 s is 1 h 1 min 1 s, shown as
        // 1:01:01.
        assertEquals("1:01:01", TimeFormat.formatDuration(3661))
        assertEquals("14:59", TimeFormat.formatSeconds(899))
        assertEquals("00:15:00", TimeFormat.formatCountdown(900))
        // Two days and three hours shows the day count and then 03:00:00, and a negative remainder
        // shows zero.
        assertEquals("2天03:00:00", TimeFormat.formatCountdown((2 * 86400L + 3 * 3600L) * 1000))
        assertEquals("00:00:00", TimeFormat.formatCountdown(-5))
    }

    @Test
    fun chatAndListTimesByDay() {
        // Today is fixed at 09:05, so subtracting 24 hours lands on the previous calendar day at
        // the same clock time.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 5)
        }.timeInMillis
        assertEquals("09:05", TimeFormat.formatTime(today))
        assertEquals("09:05", TimeFormat.format(today))
        val yesterday = today - 86_400_000L
        assertEquals("昨天 09:05", TimeFormat.formatTime(yesterday))
        // format drops the clock for yesterday, while formatTime keeps it after the day word.
        assertEquals("昨天", TimeFormat.format(yesterday))
        // A date one year back shows the full year, then the month and day zero-padded.
        val lastYear = Calendar.getInstance().apply { timeInMillis = today; add(Calendar.YEAR, -1) }
        assertEquals(
            "${lastYear.get(Calendar.YEAR)}-%02d-%02d".format(lastYear.get(Calendar.MONTH) + 1, lastYear.get(Calendar.DAY_OF_MONTH)),
            TimeFormat.format(lastYear.timeInMillis),
        )
    }

    @Test
    fun unreadBadgeAndMoney() {
        assertEquals("7", CountFormat.format(7))
        // Counts above 99 are capped as 99+.
        assertEquals("99+", CountFormat.format(100))
        // The amount is in hundredths of a yuan, and trailing zeros are dropped: 150 shows as 1.5,
        // while 105 keeps its 1.05.
        assertEquals("1", 100L.formatRmbYuan())
        assertEquals("1.5", 150L.formatRmbYuan())
        assertEquals("1.05", 105L.formatRmbYuan())
        assertEquals("19.99", 1999L.formatRmbYuan())
    }
}
