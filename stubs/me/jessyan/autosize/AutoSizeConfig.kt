// Stands in for AndroidAutoSize's AutoSizeConfig (not served by Maven): the setting the app sets.
package me.jessyan.autosize

/**
 * Only stored here; AutoSize applies it.
 */
class AutoSizeConfig private constructor() {
    /** When true, the system font scale is left out of sp sizes. */
    var isExcludeFontScale: Boolean = false

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
