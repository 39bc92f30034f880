package core

import androidx.fragment.app.Fragment

/**
 * OptionHolder 的 Fragment 实现，持有 Fragment 对象。
 */
class FragmentOption(private val option: Fragment) : OptionHolder<Fragment> {
    /**
     * Always returns the fragment passed in; request() calls requireContext on it, so it must be
     * attached.
     */
    override fun getOption(): Fragment = option
}
