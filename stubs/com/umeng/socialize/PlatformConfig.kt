// Stand-in for Umeng Share (com.umeng.socialize, not served by Maven): the platform keys.
package com.umeng.socialize

object PlatformConfig {
    val keys = HashMap<String, String>()

    @JvmStatic
    fun setWeixin(appId: String, secret: String) { keys["weixin"] = appId }

    @JvmStatic
    fun setQQZone(appId: String, appKey: String) { keys["qq"] = appId }
}
