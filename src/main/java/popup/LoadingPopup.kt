/*
 * Wraps a PopupWindow around a view that is measured at its unconstrained size before showing, so
 * callers can read getWidth and getHeight to work out the x and y offsets for showAtLocation. The
 * Builder's defaults make the window focusable and closable by an outside touch. The background
 * and animation change only when asked.
 */
package popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup window around a content view, measured when created so its size is known before it shows.
 */
class LoadingPopup private constructor(private val window: PopupWindow) {

    fun getWidth(): Int = window.contentView.measuredWidth

    fun getHeight(): Int = window.contentView.measuredHeight

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        window.showAtLocation(parent, gravity, x, y)
    }

    fun dismiss() {
        window.dismiss()
    }

    class Builder(private val context: Context) {
        private var view: View? = null
        private var focusable = true
        private var outsideTouchable = true
        private var backgroundDark = false
        private var animationStyle = -1

        fun setView(view: View) = apply { this.view = view }

        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

        fun setOutsideTouchable(touchable: Boolean) = apply { this.outsideTouchable = touchable }

        fun enableBackgroundDark(dark: Boolean) = apply { this.backgroundDark = dark }

        fun setAnimationStyle(style: Int) = apply { this.animationStyle = style }

        fun create(): LoadingPopup {
            // With no view set, an empty View is used, so create() works without setView and
            // measures 0×0.
            val content = view ?: View(context)
            // Measuring here, before any show, is what gives getWidth and getHeight a value while
            // the popup is still hidden.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable)
            window.isOutsideTouchable = outsideTouchable
            // -1 means no style was chosen, and the window keeps its default animation.
            if (animationStyle != -1) window.animationStyle = animationStyle
            if (backgroundDark) window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0x66000000))
            return LoadingPopup(window)
        }
    }
}
