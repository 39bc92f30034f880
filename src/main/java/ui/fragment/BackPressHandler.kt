package ui.fragment

/**
 * 提供针对返回按钮的处理
 *
 */
interface BackPressHandler {

    /**
     * 处理当前界面返回事件, 返回 true 则为已经处理返回事件, false 为仍然需要处理返回事件
     */
    fun handleBackPress(): Boolean

}
