/*
 * Subclasses supply only their view and override whichever init hooks they need; because the hooks
 * run from onViewCreated, they can already reach the views. savedInstanceState is not passed to
 * the two-argument onCreateView or to the hooks.
 */
package ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment whose view comes from onCreateView(inflater, container); once it exists the hooks run
 * in order: setupImmersionBar, initWidgets, initData, initListeners. A back press reaches
 * onBackPressed of the visible fragment, then of its children.
 */
abstract class BaseFragment : Fragment(), BackPressHandler {

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupImmersionBar()
        initWidgets()
        initData()
        initListeners()
    }

    open fun setupImmersionBar() {}

    open fun initWidgets() {}

    open fun initData() {}

    open fun initListeners() {}

    /** True when the press was used here. */
    open fun onBackPressed(): Boolean = false

    override fun handleBackPress(): Boolean {
        // A hidden fragment answers false without asking its children, so a back press never
        // reaches a child of an invisible parent.
        if (!isVisible) return false
        if (onBackPressed()) return true
        // any() stops at the first child that consumes the press, so children after it are not
        // asked.
        return childFragmentManager.fragments.any { it is BackPressHandler && it.handleBackPress() }
    }
}
