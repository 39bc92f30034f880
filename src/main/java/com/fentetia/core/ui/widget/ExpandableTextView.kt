/*
 * Shows a text clipped to three lines, with a toggle that expands or collapses it. setContent sets
 * the text and the state, and a click on the toggle flips the state. Both go through apply, which
 * sets maxLines and then, after the next layout, decides whether the toggle is needed. The
 * listener hears the new expanded state after each click, never after setContent.
 */
package com.fentetia.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.config2.ResourceIds

/**
 * A text that shows its first lines until expanded. Holds a TextView (id expandableLabel) and a
 * toggle (id expandToggle), which shows only when the text is longer than the collapsed lines.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnExpandStateChangeListener {
        fun onExpandStateChange(textView: TextView?, isExpanded: Boolean)
    }

    private var textView: TextView? = null
    private var toggle: View? = null
    private var collapsed = true
    private var listener: OnExpandStateChangeListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children can be found only once inflation ends; if the view is built in code without
        // them, both stay null and apply does nothing.
        textView = findViewById(ResourceIds.Id.expandableLabel)
        toggle = findViewById(ResourceIds.Id.expandToggle)
        val flip = OnClickListener {
            collapsed = !collapsed
            apply()
            listener?.onExpandStateChange(textView, !collapsed)
        }
        toggle?.setOnClickListener(flip)
    }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }

    fun setContent(text: CharSequence?, collapsed: Boolean) {
        this.collapsed = collapsed
        textView?.text = text
        apply()
    }

    private fun apply() {
        val text = textView ?: return
        text.maxLines = if (collapsed) COLLAPSED_LINES else Int.MAX_VALUE
        // Posted so the check reads the layout built for the new maxLines. A text of 5 lines, or
        // of exactly 3 with the third line (index COLLAPSED_LINES - 1 = 2) ellipsized, counts as
        // longer than the collapsed 3.
        text.post {
            val layout = text.layout
            val longer = layout != null && (layout.lineCount > COLLAPSED_LINES ||
                (layout.lineCount == COLLAPSED_LINES && layout.getEllipsisCount(COLLAPSED_LINES - 1) > 0))
            toggle?.visibility = if (longer || !collapsed) View.VISIBLE else View.GONE
            toggle?.isSelected = !collapsed
        }
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}
