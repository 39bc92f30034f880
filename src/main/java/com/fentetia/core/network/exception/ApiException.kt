package com.fentetia.core.network.exception

/**
 * @Package      : com.fentetia.core.network.exception
 * @ClassName    : ApiException
 * @Description  : 由服务器返回的异常
 */
class ApiException(val code: String, val msg: String) : Exception()
