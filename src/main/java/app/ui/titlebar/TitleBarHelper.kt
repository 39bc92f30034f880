package app.ui.titlebar

import android.view.ViewGroup
import app.ui.binding.ActivityDetailBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * 标题栏辅助类
 * 提供标题栏样式应用所需的通用方法
 */
object TitleBarHelper {

    /**
     * 应用标题栏顶部边距
     * @param binding View Binding对象
     * @param fragment 所属Fragment
     */
    fun applyStatusBarMargin(binding: ActivityDetailBinding, fragment: BaseFragment) {
        // Both the reset and fade styles call this after their ImmersionBar setup.
        applyTitleBarMargin(binding, fragment)
    }

    /**
     * 应用自定义标题栏顶部边距
     * @param binding View Binding对象
     * @param fragment 所属Fragment
     */
    private fun applyTitleBarMargin(
        binding: ActivityDetailBinding,
        fragment: BaseFragment
    ) {
        // The top margin equals the status bar height, so the custom title bar sits just below the
        // status bar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(fragment)
        val params = binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        binding.titleBar.layoutParams = params
    }
}
