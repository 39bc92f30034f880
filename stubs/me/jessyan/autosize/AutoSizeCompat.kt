// Stands in for AndroidAutoSize's AutoSizeCompat (not served by Maven). Without AutoSize's design-width
// scaling the display metrics stay the device's own, so there is nothing to convert back.
package me.jessyan.autosize

import android.content.res.Resources

object AutoSizeCompat {
    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) = Unit
}
