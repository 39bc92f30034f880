// Stand-in for Tencent Bugly's upgrade module (com.tencent.bugly:crashreport_upgrade): the listener
// of an upgrade check.
package com.tencent.bugly.beta.upgrade

interface UpgradeStateListener {
    fun onUpgradeSuccess(isManual: Boolean)
    fun onUpgradeFailed(isManual: Boolean)
    fun onUpgrading(isManual: Boolean)
    fun onDownloadCompleted(isManual: Boolean)
    fun onUpgradeNoVersion(isManual: Boolean)
}
