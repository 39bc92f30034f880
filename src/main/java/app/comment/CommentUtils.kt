/*
 * Formatting and rating helpers for Order and EvalRequest that treat null fields as zero.
 */
package app.comment

import app.extensions.getString
import app.zip.DateUtils
import res.R

fun Order.formatEndTime(): String {
    return DateUtils.formatDate(endTime ?: 0L)
}

fun Order.isCommented(): Boolean {
    // Counts as commented when commentStatus is 1 or orderStatus is 1 or 2.
    return commentStatus == 1 || orderStatus == 1 || orderStatus == 2
}

fun EvalRequest.formattedTime(): String = DateUtils.formatDateTime(createTime ?: 0L)

/** Score 5 is good, 4 general, anything lower bad. */
fun EvalRequest.levelIconRes(): Int = when {
    (score ?: 0) >= 5 -> R.drawable.eval_good
    (score ?: 0) >= 4 -> R.drawable.eval_general
    else -> R.drawable.eval_bad
}

/**
 * Uses the levelIconRes thresholds; a null score counts as 0, giving bad.
 */
fun EvalRequest.levelText(): String = getString(when {
    (score ?: 0) >= 5 -> R.string.eval_good
    (score ?: 0) >= 4 -> R.string.eval_general
    else -> R.string.eval_bad
})
