/*
 * Handles WeChat callbacks through the Umeng callback activity and, once created, sets up the
 * status bar with the theme color, dark status-bar text and system-window fitting.
 */
package com.fentetia.xbx.wxapi

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.weixin.view.WXCallbackActivity
import resources.ThemeResources

open class WXEntryActivity : WXCallbackActivity() {
    open fun initStatusBar() {
        ImmersionBar.with(this).run {
            statusBarColor(ThemeResources.color.status_bar)
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            init()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; it is open so a subclass can replace the styling.
        initStatusBar()
    }
}
