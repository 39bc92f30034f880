/*
 * This is the object registered as "client" on the web view. It handles getStatusBarHeight,
 * setMode and setShareData with the fragment, and forwards every other call unchanged to the
 * JsBridge callback. Each override repeats @JavascriptInterface, because Java does not inherit
 * method annotations from the interface. The WebView exposes only methods annotated on the
 * registered object's own class. The page's calls arrive on a WebView background thread rather
 * than the main thread.
 */
package app.ui.titlebar

import android.webkit.JavascriptInterface

import com.gyf.immersionbar.ImmersionBar

import org.json.JSONException

import app.extensions.runOnMainThread

class JsBridgeProxy(private val fragment: H5Fragment, private val callback: JsBridge) : JsBridge {

    @JavascriptInterface
    override fun getStatusBarHeight(): Int {
        // ImmersionBar measures the status bar for the fragment, in place of the interface default
        // of 0.
        return ImmersionBar.getStatusBarHeight(fragment)
    }

    @JavascriptInterface
    override fun setMode(mode: String) {
        // The call is moved to the main thread because applyMode changes views. Passing true
        // applies the new mode and rebuilds modeUI at once.
        runOnMainThread {
            fragment.setupToolbarMode(mode, true)
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    override fun setShareData(json: String) {
        // The current style is marked as sharing before the JSON reaches the callback. If the
        // callback throws, the mark is already set.
        fragment.modeUI.setShare(true)
        callback.setShareData(json)
    }

    @JavascriptInterface
    override fun alipay(packageId: String) {
        callback.alipay(packageId)
    }

    @JavascriptInterface
    override fun alipayData(alipayData: String) {
        callback.alipayData(alipayData)
    }

    @JavascriptInterface
    override fun getToken(): String {
        return callback.getToken()
    }

    @JavascriptInterface
    override fun getUserInfo(): String {
        return callback.getUserInfo()
    }

    @JavascriptInterface
    override fun goBack() {
        callback.goBack()
    }

    @JavascriptInterface
    override fun parentPay(packageId: String, image: String) {
        callback.parentPay(packageId, image)
    }

    @JavascriptInterface
    override fun teacherExitAccount() {
        callback.teacherExitAccount()
    }

    @JavascriptInterface
    override fun toChatUI(targetId: String) {
        callback.toChatUI(targetId)
    }

    @JavascriptInterface
    override fun toConsultantUI() {
        callback.toConsultantUI()
    }

    @JavascriptInterface
    override fun toEventCenterUI() {
        callback.toEventCenterUI()
    }

    @JavascriptInterface
    override fun toH5UI(url: String) {
        callback.toH5UI(url)
    }

    @JavascriptInterface
    override fun toLiveUI(courseId: String) {
        callback.toLiveUI(courseId)
    }

    @JavascriptInterface
    override fun toLoginUI() {
        callback.toLoginUI()
    }

    @JavascriptInterface
    override fun toOrderListUI() {
        callback.toOrderListUI()
    }

    @JavascriptInterface
    override fun toPaySuccessUI(outTradeNo: String) {
        callback.toPaySuccessUI(outTradeNo)
    }

    @JavascriptInterface
    override fun toPersonalInfoUI() {
        callback.toPersonalInfoUI()
    }

    @JavascriptInterface
    override fun toSettingsUI() {
        callback.toSettingsUI()
    }

    @JavascriptInterface
    @Deprecated("deprecated", ReplaceWith("setShareData"))
    override fun toShareWeb(url: String, title: String, thumb: String, description: String) {
        callback.toShareWeb(url, title, thumb, description)
    }

    @JavascriptInterface
    override fun toTeacherUI(teacherId: String) {
        callback.toTeacherUI(teacherId)
    }

    @JavascriptInterface
    override fun toVideoPlayUI(url: String, videoId: String, lastPlayTime: Long) {
        callback.toVideoPlayUI(url, videoId, lastPlayTime)
    }

    @JavascriptInterface
    override fun toVideoUI(courseId: String) {
        callback.toVideoUI(courseId)
    }

    @JavascriptInterface
    override fun wechatPay(packageId: String) {
        callback.wechatPay(packageId)
    }

    @JavascriptInterface
    override fun wechatPayData(wechatPayData: String?) {
        // The nullable value is passed through unchanged.
        callback.wechatPayData(wechatPayData)
    }
}
