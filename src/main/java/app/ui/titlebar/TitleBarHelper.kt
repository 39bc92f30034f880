package app.ui.titlebar

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.FragmentH5Binding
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
    fun applyStatusBarMargin(binding: FragmentH5Binding, fragment: Fragment) {
        // Both the reset and fade styles call this after their ImmersionBar setup.
        applyTitleBarMargin(binding, fragment)
    }

    /**
     * 应用自定义标题栏顶部边距
     * @param binding View Binding对象
     * @param fragment 所属Fragment
     */
    private fun applyTitleBarMargin(
        binding: FragmentH5Binding,
        fragment: Fragment
    ) {
        // The top margin equals the status bar height, so the custom title bar sits just below the
        // status bar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(fragment)
        val params = binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        binding.titleBar.layoutParams = params
    }
}
