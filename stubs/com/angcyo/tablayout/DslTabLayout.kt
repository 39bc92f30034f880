// Stand-in for com.angcyo.tablayout.DslTabLayout (DslTabLayout, not served by Maven): a horizontal
// row whose child views are the tabs, as the layouts declare them.
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Only a horizontal row here; the library's DslTabLayout also selects tabs and draws an indicator.
 */
class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
