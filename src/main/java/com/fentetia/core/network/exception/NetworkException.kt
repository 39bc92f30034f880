/*
 * Wraps a low-level failure with a code and message; the two-argument constructor leaves msg
 * empty.
 */
package com.fentetia.core.network.exception

/**
 * @Package      : com.fentetia.core.network.exception
 * @ClassName    : NetworkException
 * @Description  : 网络异常
 */
class NetworkException(throwable: Throwable, val code: String, var msg: String): Exception(throwable) {

  constructor(throwable: Throwable, code: String) : this(throwable, code, "")
}
