package app.ui.titlebar

import api.EnvironmentHolder

/**
 * H5页面URL常量管理类
 * 集中管理H5页面的URL
 */
object H5Urls {
    // 当前环境的H5基础URL
    val baseUrl = EnvironmentHolder.current.userH5Url

    // 首页URL
    val homeUrl = "$baseUrl#/"

    // 活动中心URL
    val activityUrl = "$baseUrl#/Activity"

    // 报名结果页URL
    val signResultsUrl = "$baseUrl#/SignResults"

    // 服务协议URL
    val serviceAgreementUrl = "${baseUrl}#/serviceAgreement"

    // 隐私政策URL
    val privacyUrl = "${baseUrl}#/privacy"

    //关于
    val userAboutUrl = "${baseUrl}#/userAbout"

}
