package app.ui.titlebar

import org.json.JSONException

/**
 * Gives every abstract JsBridge method an empty body, so subclasses override only the calls they
 * handle. The default getters stay as JsBridge defines them.
 */
open class NoopJsBridge : JsBridge {
    override fun toLiveUI(courseId: String) {}

    override fun toH5UI(url: String) {}

    override fun toChatUI(targetId: String) {}

    override fun toVideoUI(courseId: String) {}

    override fun toTeacherUI(teacherId: String) {}

    override fun toShareWeb(url: String, title: String, thumb: String, description: String) {}

    override fun toLoginUI() {}

    override fun toConsultantUI() {}

    override fun toPaySuccessUI(outTradeNo: String) {}

    override fun wechatPay(packageId: String) {}

    override fun alipay(packageId: String) {}

    override fun wechatPayData(wechatPayData: String?) {}

    override fun alipayData(alipayData: String) {}

    override fun goBack() {}

    override fun parentPay(packageId: String, image: String) {}

    override fun teacherExitAccount() {}

    /**
     * This stays empty: JsBridgeProxy handles setMode itself and never forwards it to the
     * callback.
     */
    override fun setMode(mode: String) {}

    @Throws(JSONException::class)
    override fun setShareData(json: String) {}

    override fun toOrderListUI() {}

    override fun toPersonalInfoUI() {}

    override fun toSettingsUI() {}

    override fun toEventCenterUI() {}

    override fun toVideoPlayUI(url: String, videoId: String, lastPlayTime: Long) {}
}
