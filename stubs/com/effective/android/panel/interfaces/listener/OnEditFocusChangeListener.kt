// Stand-in for PanelSwitchHelper (com.effective.android.panel), not served by Maven: the listeners its callers use.
package com.effective.android.panel.interfaces.listener

import android.view.View

interface OnEditFocusChangeListener {
    fun onFocusChange(view: View?, hasFocus: Boolean)
}

interface OnViewClickListener {
    fun onClickBefore(view: View?)
}

/** The panel state DSL: onKeyboard, onNone and onPanel. */
class OnPanelChangeListenerBuilder {
    internal var keyboard: (() -> Unit)? = null
    internal var none: (() -> Unit)? = null
    internal var panel: ((View?) -> Unit)? = null

    fun onKeyboard(block: () -> Unit) {
        keyboard = block
    }

    fun onNone(block: () -> Unit) {
        none = block
    }

    fun onPanel(block: (View?) -> Unit) {
        panel = block
    }
}
