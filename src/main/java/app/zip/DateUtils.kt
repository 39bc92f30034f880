package app.zip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Fixed date patterns. */
object DateUtils {
    /** For file names: "yyyyMMdd_HHmmss". */
    @JvmStatic
    fun format(millis: Long): String = format("yyyyMMdd_HHmmss", millis)

    /** A day: "yyyy-MM-dd". */
    @JvmStatic
    fun formatDate(millis: Long): String = format("yyyy-MM-dd", millis)

    /** A day and time: "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatDateTime(millis: Long): String = format("yyyy-MM-dd HH:mm:ss", millis)

    /** [millis] in [pattern]; TimeFormat formats through it too. */
    internal fun format(pattern: String, millis: Long) = SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))
}
