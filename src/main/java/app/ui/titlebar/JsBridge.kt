/*
 * Declares what a web page can call on the "client" object. Getters return the token, the status
 * bar height and the user info. Actions open native screens, start payments, sign out a teacher,
 * or change the toolbar and the share data. Three getters have default bodies that read
 * TokenStore; every other method must be implemented.
 */
package app.ui.titlebar

import android.webkit.JavascriptInterface

import org.json.JSONException

import app.auth.TokenStore
import app.extensions.toJson

interface JsBridge {

    @JavascriptInterface
    fun getToken(): String {
        // Returns the bare token, without the "XingCloud " prefix that H5Fragment puts on its
        // header.
        return TokenStore.token
    }


    @JavascriptInterface
    fun getStatusBarHeight(): Int = 0

    @JavascriptInterface
    fun getUserInfo(): String {
        // The three TokenStore fields are serialized with toJson as userId, username and avatar. A
        // HashMap has no fixed key order, so the page must read the fields by key.
        val userInfo = HashMap<String, String>()
        userInfo["userId"] = TokenStore.userId
        userInfo["username"] = TokenStore.username
        userInfo["avatar"] = TokenStore.avatar
        return userInfo.toJson()
    }

    @JavascriptInterface
    fun toLiveUI(courseId: String)

    @JavascriptInterface
    fun toH5UI(url: String)

    @JavascriptInterface
    fun toChatUI(targetId: String)

    @JavascriptInterface
    fun toVideoUI(courseId: String)

    @JavascriptInterface
    fun toTeacherUI(teacherId: String)

    @JavascriptInterface
    @Deprecated("deprecated", ReplaceWith("setShareData"))
    fun toShareWeb(url: String, title: String, thumb: String, description: String)

    /**
     * Go to login page
     */
    @JavascriptInterface
    fun toLoginUI()

    @JavascriptInterface
    fun toConsultantUI()

    /**
     * Go to payment success page
     */
    @JavascriptInterface
    fun toPaySuccessUI(outTradeNo: String)

    @JavascriptInterface
    fun wechatPay(packageId: String)

    @JavascriptInterface
    fun alipay(packageId: String)


    /**
     * This is the only payment parameter that may be null.
     */
    @JavascriptInterface
    fun wechatPayData(wechatPayData: String?)

    @JavascriptInterface
    fun alipayData(alipayData: String)

    @JavascriptInterface
    fun goBack()

    @JavascriptInterface
    fun parentPay(packageId: String, image: String)


    @JavascriptInterface
    fun teacherExitAccount()

    /**
     * Switches the page's toolbar mode.
     */
    @JavascriptInterface
    fun setMode(mode: String)

    /**
     * Sets the share data from a JSON string.
     *
     * @param json
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun setShareData(json: String)

    /**
     * Go to Order List
     */
    @JavascriptInterface
    fun toOrderListUI()

    /**
     * Go to personal data
     */
    @JavascriptInterface
    fun toPersonalInfoUI()

    /**
     * Go to Settings Page
     */
    @JavascriptInterface
    fun toSettingsUI()

    /**
     * Go to Event Center
     */
    @JavascriptInterface
    fun toEventCenterUI()

    @JavascriptInterface
    fun toVideoPlayUI(url: String, videoId: String, lastPlayTime: Long)


}
