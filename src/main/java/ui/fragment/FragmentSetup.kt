/*
 * Setup hooks for fragments. onViewCreated runs initWidgets, loadData and setupListeners in that
 * order, and all three are empty by default. hasBackHandlingChild lets child fragments claim a
 * back press.
 */
package ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * Fragment 启动初始化的一些配置
 *
 */
interface FragmentSetup {

    /**
     * fragment 初始化部件
     */
    fun initWidgets() {}

    /**
     * 加载并显示给用户数据
     */
    fun loadData() {}

    /**
     * 监听部件的事件交互
     */
    fun setupListeners() {}

    /**
     * 返回按钮是否已经被处理了
     */
    fun hasBackHandlingChild(fragmentManager: FragmentManager): Boolean {
        // Stops at the first BackPressHandler that returns true, so later fragments are not asked.
        // An empty manager gives false.
        for (fragment in fragmentManager.fragments) {
            if (fragment is BackPressHandler && fragment.handleBackPress()) {
                return true
            }
        }
        return false
    }

    /**
     * 依次初始化部件、加载数据、设置监听
     */
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initWidgets()
        loadData()
        setupListeners()
    }

}
