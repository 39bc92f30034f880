package app.util

/** The parent of the app's constant holders. */
open class BaseConstants
