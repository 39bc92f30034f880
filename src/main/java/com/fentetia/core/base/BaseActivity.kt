/*
 * Base for the app's activities. onCreate sets context, builds the view through createContentView,
 * styles the status bar, then runs the FragmentSetup steps and the subclass hooks in a fixed
 * order. Back presses go to the fragments first and reach the default handling only when none of
 * them took it.
 */
package com.fentetia.core.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import resources.ThemeResources
import ui.fragment.FragmentSetup

abstract class BaseActivity : AppCompatActivity(), FragmentSetup {

    /**
     * Set in onCreate to the activity itself; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    abstract fun createContentView(): View

    /** 初始化状态栏，子类可按需重写。 */
    open fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(ThemeResources.Inner.primary)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * setListeners always runs before bindListeners.
     */
    override fun setupListeners() {
        setListeners()
        bindListeners()
    }

    /** Listener hooks of the subclasses; both run from setupListeners. */
    open fun setListeners() {}

    open fun bindListeners() {}

    /** Runs after loadData, before the listeners. */
    open fun initData() {}

    override fun initWidgets() = super.initWidgets()

    override fun loadData() = super.loadData()

    /** 返回 true 表示返回键已由 fragment 处理 */
    override fun hasBackHandlingChild(fragmentManager: FragmentManager): Boolean =
        super.hasBackHandlingChild(fragmentManager)

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A true result consumes the press, so the default back handling is skipped.
        if (hasBackHandlingChild(supportFragmentManager)) return
        super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        // Called before setContentView. Subclasses such as BaseVBActivity create their binding
        // here, so the widget and data steps below can use it.
        val rootView: View = createContentView()
        setContentView(rootView)
        initStatusBar()
        initWidgets()
        loadData()
        initData()
        setupListeners()
    }
}
