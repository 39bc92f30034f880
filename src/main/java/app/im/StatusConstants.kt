package app.im

/**
 * Plain integer constants 0, 1 and 2 grouped in one object.
 */
object StatusConstants {
    const val VALUE_ZERO = 0
    const val VALUE_ONE = 1
    const val VALUE_TWO = 2
}
