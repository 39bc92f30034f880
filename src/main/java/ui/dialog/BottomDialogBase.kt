/*
 * Base dialog that gets its content view from the subclass hook and then fixes the window to the
 * bottom edge at full width. onCreate sets the content before changing the window attributes.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import resources.ThemeResources

/**
 * dialog 的基类, 用来引获取和设置窗口位置大小到底部
 */
abstract class BottomDialogBase(context: Context) : Dialog(context, ThemeResources.style.BottomDialog) {

    private fun applyBottomSheetLayout() {
        window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The attributes are written back so the window takes up the new gravity and size.
            it.attributes = layoutParams
        }
    }

    abstract fun createContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        applyBottomSheetLayout()
    }

}
