/*
 * Hides both the toolbar and the custom title bar, then lets the page sit below a status bar in
 * the theme's status_bar color with dark icons.
 */
package app.ui.titlebar

import com.gyf.immersionbar.ImmersionBar

import databinding.FragmentH5Binding
import androidx.fragment.app.Fragment
import app.extensions.setVisible

import resources.ThemeResources

class DefaultModeUi: TitleBarStyle {

   override fun applyStyle(binding: FragmentH5Binding, fragment: Fragment) {
        binding.toolbar.setVisible(false)
        binding.titleBar.setVisible(false)
        ImmersionBar.with(fragment).statusBarColor(ThemeResources.color.status_bar).fitsSystemWindows(true).statusBarDarkFont(true).init()
    }
}
