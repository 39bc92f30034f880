package app.comment

import app.zip.DateUtils

fun Order.endTimeFormat(): String {
    return DateUtils.formatDate2(endTime ?: 0L)
}

fun Order.isCommented(): Boolean {
    // True if commentStatus is 1, or orderStatus is 1 or 2.
    return commentStatus == 1 || orderStatus == 1 || orderStatus == 2
}
