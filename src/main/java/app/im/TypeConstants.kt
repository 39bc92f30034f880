package app.im

/**
 * ConversationItem.type uses ONE and TWO, and 0 for any other conversation type.
 */
object TypeConstants {
    const val VALUE_ONE = 1
    const val VALUE_TWO = 2
    const val VALUE_THREE = 3
}
