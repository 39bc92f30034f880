/*
 * Carries an IM error code and a description that is also the message.
 */
package com.fentetia.core.common.exception

class IMException(val code: Int, val desc: String?) : Exception(desc)
