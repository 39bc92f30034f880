/*
 * Chains ImmersionBar calls to set a black navigation bar with light icons, or a white-style bar
 * with dark icons.
 */
package app.extensions

import app.R
import com.gyf.immersionbar.ImmersionBar

fun ImmersionBar.darkNavigationBar(): ImmersionBar {
    return navigationBarDarkIcon(false)
        .navigationBarColor(android.R.color.black)
}

fun ImmersionBar.whiteNavigationBar(): ImmersionBar {
    return navigationBarColor(R.color.v5)
        .navigationBarDarkIcon(true)
}
