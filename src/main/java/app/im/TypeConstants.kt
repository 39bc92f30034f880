package app.im

/**
 * ConversationItem.type uses C2C and GROUP, and 0 for any other conversation type.
 */
object TypeConstants {
    const val C2C = 1
    const val GROUP = 2
    const val VALUE_THREE = 3
}
