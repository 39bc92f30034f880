/*
 * Carries a pay error code string and a message that is also the exception's message.
 */
package com.fentetia.core.common.exception

class PayException(val code: String, val msg: String) : Exception(msg)
