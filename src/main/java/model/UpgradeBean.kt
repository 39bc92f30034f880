package model

/** Bugly's UpgradeInfo as read back through Gson: the new version on offer. */
data class UpgradeBean(
    val title: String?,
    val newFeature: String?,
    val versionName: String?,
    val versionCode: Int,
    val apkUrl: String?,
    val fileSize: Long,
    val upgradeType: Int
)
