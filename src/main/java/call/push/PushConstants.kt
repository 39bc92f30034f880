/*
 * Declares four top-level compile-time constants shared by code in call.push.
 */
package call.push

const val IM_TAG = "XBX-IM"

const val DEFAULT_PAGE_SIZE = 20

const val MAX_NAME_LENGTH = 50

const val CALL_TIMEOUT_SECONDS = 180
