package core

import androidx.fragment.app.FragmentActivity

/**
 * OptionHolder 的 Activity 实现，持有 FragmentActivity 对象。
 */
class ActivityOption(private val option: FragmentActivity) : OptionHolder<FragmentActivity> {
    /**
     * Always returns the activity passed in; request() uses it directly as the Context.
     */
    override fun getOption(): FragmentActivity = option
}
