// Stand-in for PanelSwitchHelper (com.effective.android.panel), not served by Maven: a panel, opened by the view whose
// id name is the panel's android:tag.
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The trigger comes from android:tag here, while the library's PanelView names it with its
 * panel_trigger attribute.
 */
class PanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The id of the view that opens this panel. */
    val triggerViewId: Int
        get() = (tag as? String)?.let { resources.getIdentifier(it, "id", context.packageName) } ?: 0
}
