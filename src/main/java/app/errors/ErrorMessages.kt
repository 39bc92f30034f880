package app.errors

import app.extensions.getFormattedString
import com.fentetia.core.common.exception.IMException
import com.fentetia.core.common.exception.PayException
import com.fentetia.xbx.teacher.R

/** The text shown for an IM failure: the SDK's description, else its code. */
fun imErrorMessage(e: IMException): String =
    e.desc?.takeIf { it.isNotEmpty() } ?: getFormattedString(R.string.im_error_code, e.code)

/** The text shown for a payment failure: its message, else its code. */
fun payErrorMessage(e: PayException): String =
    e.msg.ifEmpty { getFormattedString(R.string.pay_error_code, e.code) }
