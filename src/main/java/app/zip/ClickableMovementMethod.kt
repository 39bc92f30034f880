/*
 * Extends LinkMovementMethod so span clicks still fire and then clears the text selection. It
 * offers one lazily created shared instance.
 */
package app.zip

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/** Hands taps to the ClickableSpans of a text without leaving a selection behind. */
class ClickableMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(widget, buffer, event)
        // The selection is cleared after super runs, so the click has already been dispatched. The
        // handled result is passed on unchanged.
        Selection.removeSelection(buffer)
        return handled
    }

    companion object {
        private val sInstance by lazy { ClickableMovementMethod() }

        @JvmStatic
        fun getInstance(): ClickableMovementMethod = sInstance
    }
}
