/*
 * A RecyclerView that, on each finger-down, calls resetState on the PanelSwitchHelper given by
 * setPanelSwitchHelper. It then handles the touch as usual, so scrolling still works.
 */
package com.fentetia.im.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper

/**
 * The message list: touching it closes an open panel.
 */
class AutoHidePanelRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var panelSwitchHelper: PanelSwitchHelper? = null

    fun setPanelSwitchHelper(helper: PanelSwitchHelper) {
        panelSwitchHelper = helper
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Until a helper is set, touches only scroll the list. Comparing action rather than
        // actionMasked still matches the first finger's down.
        if (e.action == MotionEvent.ACTION_DOWN) panelSwitchHelper?.resetState()
        return super.onTouchEvent(e)
    }
}
