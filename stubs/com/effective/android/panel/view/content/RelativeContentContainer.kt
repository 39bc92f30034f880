// Stand-in for PanelSwitchHelper (com.effective.android.panel), not served by Maven: the content area above the panels.
package com.effective.android.panel.view.content

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class RelativeContentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
