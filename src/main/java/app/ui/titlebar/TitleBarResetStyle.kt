/*
 * Hides the toolbar and title bar and resets ImmersionBar, keeping the toolbar as its title bar
 * and using a dark status bar font.
 */
package app.ui.titlebar

import app.extensions.setVisible
import androidx.fragment.app.Fragment
import databinding.FragmentH5Binding
import com.gyf.immersionbar.ImmersionBar

/**
 * 重置标题栏样式实现
 * 重置沉浸式状态栏，隐藏工具栏和自定义标题栏
 */
class TitleBarResetStyle : TitleBarStyle {

    /**
     * 应用重置样式
     */
    override fun applyStyle(binding: FragmentH5Binding, fragment: Fragment) {
        binding.toolbar.setVisible(false)
        binding.titleBar.setVisible(false)

        ImmersionBar.with(fragment)
            .reset()
            .titleBar(binding.toolbar)
            .statusBarDarkFont(true)
            .init()

        // The title bar still gets its status-bar-height top margin even while hidden.
        TitleBarHelper.applyStatusBarMargin(binding, fragment)
    }
}
