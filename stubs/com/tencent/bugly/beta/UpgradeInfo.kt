// Stand-in for Tencent Bugly's upgrade module (com.tencent.bugly:crashreport_upgrade): the release
// on offer, with the fields of Bugly's UpgradeInfo.
package com.tencent.bugly.beta

class UpgradeInfo(
    val title: String?,
    val newFeature: String?,
    val versionName: String?,
    val versionCode: Int,
    val apkUrl: String?,
    val fileSize: Long,
    val upgradeType: Int,
    /** When the release was published, in milliseconds since the epoch. */
    val publishTime: Long
)
