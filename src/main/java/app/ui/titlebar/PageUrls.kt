/*
 * Builds teacher H5 page addresses by adding hash routes to the current environment's
 * teacherH5Url. Each value is computed once, when the object is first accessed, so a later
 * environment switch does not change it.
 */
package app.ui.titlebar

import api.EnvironmentHolder

object PageUrls {
    val baseUrl = EnvironmentHolder.current.teacherH5Url

    val aboutUrl = baseUrl + "#/about" //关于

    val experienceClassUrl = "${baseUrl}#/experienceClass"// 体验课

    val learningPlannerUrl = "${baseUrl}#/learningPlanner"// 学习规划

    val courseCatalogueUrl = "${baseUrl}#/courseOatalogue"// 课程目录

    val attendClassUrl = "${baseUrl}#/attendClass"// 如何上课

    val understandUrl = "${baseUrl}#/understand"// 如何了解

    val confirmOrderUrl = "$baseUrl/#/confirmOrder" // 确认订单页

    val serviceAgreementUrl = "${baseUrl}#/serviceAgreement" // 服务协议URL

    val privacyUrl = "${baseUrl}#/privacy"  // 隐私政策URL

}
