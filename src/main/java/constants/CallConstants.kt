package constants

/** 日志标签 */
const val CALL_TAG = "ACME-Call"
