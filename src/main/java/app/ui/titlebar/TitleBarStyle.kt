package app.ui.titlebar

import androidx.fragment.app.Fragment
import databinding.FragmentH5Binding

/**
 * 标题栏样式接口
 * 定义标题栏的不同样式实现
 */
interface TitleBarStyle {
    /**
     * 设置是否显示分享按钮
     * @param share 是否显示分享按钮
     */
    fun setShare(share: Boolean) {

    }

    /**
     * 应用标题栏样式
     * @param binding View Binding对象
     * @param fragment 所属Fragment
     */
    fun applyStyle(binding: FragmentH5Binding, fragment: Fragment)
}
