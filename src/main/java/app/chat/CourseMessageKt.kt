/*
 * Formats a CourseMessage's endTime with DateUtils, passing 0 when endTime is null.
 */
package app.chat

import app.zip.DateUtils

fun CourseMessage.endTimeFormat():String{
        val time = endTime?:0L
        return DateUtils.formatDate(time)
}
