/*
 * Fades the toolbar in as the web view scrolls. The toolbar starts fully transparent over the
 * content and the share button starts hidden. As the toolbar becomes opaque, the back icon
 * switches from white to black. The title bar's top margin is then set to the status bar height.
 */
package app.ui.titlebar

import app.extensions.dpToPx
import app.extensions.setVisible
import androidx.fragment.app.Fragment
import databinding.FragmentH5Binding
import com.gyf.immersionbar.ImmersionBar
import com.fentetia.core.ui.h5.XBXWebView
import resources.ThemeResources

/**
 * 渐变标题栏样式实现
 * 标题栏透明，滚动时渐变显示
 */
class TitleBarFadeStyle : TitleBarStyle {

    /**
     * This flag is read inside the scroll callback, so a setShare call made after applyStyle takes
     * effect at the next scroll.
     */
    private var shareEnabled = false

    override fun setShare(share: Boolean) {
        this.shareEnabled = share
    }

    /**
     * 应用渐变样式
     */
    override fun applyStyle(binding: FragmentH5Binding, fragment: Fragment) {
        binding.toolbar.setVisible(true)
        binding.titleBar.setVisible(true)

        ImmersionBar.with(fragment)
            .reset()
            .titleBar(binding.toolbar)
            .statusBarDarkFont(true)
            .init()

        binding.toolbar.alpha = 0f
        binding.ivShare.setVisible(false)

        binding.webView.setOnScrollListener(object : XBXWebView.ScrollListener {
            override fun onScrolled(scrollX: Int, scrollY: Int) {
                // Alpha rises linearly over the first 100dp of scroll. For example, if 100dp is
                // 300px, a scrollY of 150 gives 0.5. Scrolling past 300px gives a value above 1,
                // and the checks below treat that as fully opaque.
                val alpha = scrollY / (100.dpToPx() * 1.0f)
                binding.toolbar.alpha = alpha
                binding.ivShare.setVisible(shareEnabled && alpha >= 1f)
                binding.ivBack.setImageResource(if (alpha >= 1f) ThemeResources.drawable.ic_back_black else ThemeResources.drawable.ic_back_white)
            }
        })

        TitleBarHelper.applyStatusBarMargin(binding, fragment)

    }

}
