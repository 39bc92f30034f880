// Stand-in for PanelSwitchHelper (com.effective.android.panel), not served by Maven: opens the panel of a tapped trigger
// view, closes the panels when the input gets the focus or back is pressed, and reports the state to the listeners.
package com.effective.android.panel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnViewClickListener
import com.effective.android.panel.view.panel.PanelView

class PanelSwitchHelper private constructor(private val builder: Builder) {
    private val panels = mutableListOf<PanelView>()

    init {
        val root = builder.activity.window.decorView
        collect(root)
        for (panel in panels) {
            panel.visibility = View.GONE
            root.findViewById<View>(panel.triggerViewId)?.setOnClickListener { v ->
                builder.clickListeners.forEach { it.onClickBefore(v) }
                if (panel.visibility == View.VISIBLE) resetState() else showPanel(panel)
            }
        }
        findEdit(root)?.setOnFocusChangeListener { v, hasFocus ->
            builder.focusListeners.forEach { it.onFocusChange(v, hasFocus) }
            if (hasFocus) {
                panels.forEach { it.visibility = View.GONE }
                builder.panelListeners.forEach { it.keyboard?.invoke() }
            }
        }
    }

    private fun collect(view: View) {
        if (view is PanelView) panels.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }

    private fun findEdit(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findEdit(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun showPanel(panel: PanelView) {
        panels.forEach { it.visibility = if (it === panel) View.VISIBLE else View.GONE }
        builder.panelListeners.forEach { it.panel?.invoke(panel) }
    }

    /** Closes every panel. */
    fun resetState() {
        if (panels.none { it.visibility == View.VISIBLE }) return
        panels.forEach { it.visibility = View.GONE }
        builder.panelListeners.forEach { it.none?.invoke() }
    }

    /** True when a panel was open and back closed it. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (panels.none { it.visibility == View.VISIBLE }) return false
        resetState()
        return true
    }

    class Builder(internal val activity: Activity) {
        internal val focusListeners = mutableListOf<OnEditFocusChangeListener>()
        internal val clickListeners = mutableListOf<OnViewClickListener>()
        internal val scrollMeasurers = mutableListOf<ContentScrollMeasurer>()
        internal val panelListeners = mutableListOf<OnPanelChangeListenerBuilder>()

        fun addEditTextFocusChangeListener(listener: OnEditFocusChangeListener) = apply { focusListeners.add(listener) }

        fun addViewClickListener(listener: OnViewClickListener) = apply { clickListeners.add(listener) }

        /**
         * Measurers are only stored here and never asked, while the library scrolls the content by
         * the distance they return when a panel or the keyboard opens.
         */
        fun addContentScrollMeasurer(measurer: ContentScrollMeasurer) = apply { scrollMeasurers.add(measurer) }

        fun addPanelChangeListener(block: OnPanelChangeListenerBuilder.() -> Unit) =
            apply { panelListeners.add(OnPanelChangeListenerBuilder().apply(block)) }

        /**
         * showKeyboard is ignored and the keyboard is never opened here, whereas the library's
         * build can open it straight away.
         */
        fun build(showKeyboard: Boolean = false): PanelSwitchHelper = PanelSwitchHelper(this)
    }
}
