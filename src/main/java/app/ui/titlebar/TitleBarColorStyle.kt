/*
 * Shows the toolbar, title bar and title text with a black back icon. It colors the status bar
 * with dark font and makes the layout fit system windows. It then pushes the web view 42dp down so
 * it sits below the title bar.
 */
package app.ui.titlebar

import android.view.ViewGroup
import app.extensions.dpToPx
import app.extensions.setVisible
import androidx.fragment.app.Fragment
import databinding.FragmentH5Binding
import com.gyf.immersionbar.ImmersionBar
import resources.ThemeResources

/**
 * 带颜色标题栏样式实现
 * 显示工具栏、自定义标题栏和标题文字，并设置状态栏颜色
 */
class TitleBarColorStyle : TitleBarStyle {

    /**
     * 应用带颜色样式
     */
    override fun applyStyle(binding: FragmentH5Binding, fragment: Fragment) {
        binding.toolbar.setVisible(true)
        binding.titleBar.setVisible(true)
        binding.tvTitle.setVisible(true)
        binding.ivBack.setImageResource(ThemeResources.drawable.ic_back_black)

        ImmersionBar.with(fragment)
            .statusBarColor(ThemeResources.color.title_bar_bg)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()

        // Assigning the params back to layoutParams makes the view request a new layout; editing
        // the params object alone would not.
        val params = binding.webView.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 42.dpToPx()
        binding.webView.layoutParams = params
    }
}
