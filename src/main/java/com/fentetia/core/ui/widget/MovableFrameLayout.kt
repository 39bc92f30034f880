/*
 * Turns every touch inside it into either a drag or a click. Intercepting all events keeps them
 * from the children, and onTouchEvent moves the view by raw screen-space deltas, which stay steady
 * while the view itself moves, keeping it inside the parent. A gesture becomes a drag once it
 * passes the touch slop and stays one until the next down. A release without a drag calls
 * performClick.
 */
package com.fentetia.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A FrameLayout the user can drag around inside its parent (the small video window). A touch that
 * does not move counts as a click.
 */
class MovableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true
                    val parent = parent as? View ?: return true
                    // Clamped to 0 up to the parent's size minus the view's own. For example, a
                    // parent 1080 wide and a view 300 wide gives x in 0..780, and a view wider
                    // than its parent is pinned to 0.
                    x = (x + dx).coerceIn(0f, (parent.width - width).toFloat().coerceAtLeast(0f))
                    y = (y + dy).coerceIn(0f, (parent.height - height).toFloat().coerceAtLeast(0f))
                    downX = event.rawX
                    downY = event.rawY
                }
            }
            MotionEvent.ACTION_UP -> if (!dragging) performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
