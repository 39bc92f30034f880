/*
 * Shared string constants for message type and command values.
 */
package app.chat

object MessageConstants {
    const val TYPE_DEFAULT = "1"//默认
    const val CMD_LIVE = "livecmd"
    const val TYPE_ID_CARD = "IDCard"
}
