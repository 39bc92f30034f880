// Stand-in for Umeng Share (com.umeng.socialize, not served by Maven): the share platforms, each
// with the package of the app that receives the share.
package com.umeng.socialize.bean

/**
 * Only four platforms here, unlike Umeng's enum, which has many more.
 */
enum class SHARE_MEDIA(val packageName: String) {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq")
}
