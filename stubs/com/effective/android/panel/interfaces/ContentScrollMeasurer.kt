// Stand-in for PanelSwitchHelper (com.effective.android.panel), not served by Maven.
package com.effective.android.panel.interfaces

interface ContentScrollMeasurer {
    /** How far the content view scrolls when a panel of [defaultDistance] opens. */
    fun getScrollDistance(defaultDistance: Int): Int

    fun getScrollViewId(): Int
}
