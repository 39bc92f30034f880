/*
 * Delegates to the formatBig extension so Java callers get a static method.
 */
package app.zip

import app.extensions.formatBig

/** Large counts in units of ten thousand ("1.2W"), as Number.formatBig. */
object NumberFormatter {
    @JvmStatic
    fun formatLargeNumber(value: Number): String = value.formatBig()
}
