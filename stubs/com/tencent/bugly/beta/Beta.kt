// Stand-in for Tencent Bugly's upgrade module, Beta (com.tencent.bugly:crashreport_upgrade): the
// served classes fail on this JVM (built against another crashreport). It holds the upgrade the
// Bugly console publishes for the app, answers getUpgradeInfo with it and reports a check to the
// upgrade listener.
package com.tencent.bugly.beta

import com.tencent.bugly.beta.upgrade.UpgradeStateListener
import java.io.File

object Beta {
    @JvmStatic var upgradeDialogLayoutId = 0
    @JvmStatic var tipsDialogLayoutId = 0
    @JvmStatic var smallIconId = 0
    @JvmStatic var initDelay = 0L
    @JvmStatic var autoInit = true
    @JvmStatic var autoCheckUpgrade = true
    @JvmStatic var storageDir: File? = null
    @JvmStatic var showInterruptedStrategy = true
    @JvmStatic var upgradeCheckPeriod = 0L
    @JvmStatic var upgradeStateListener: UpgradeStateListener? = null

    /** The release published on the console for this app; null when none is newer. */
    private var published: UpgradeInfo? = null

    /** The console's side: publishes (or withdraws, with null) a newer release of the app. */
    @JvmStatic
    fun publish(info: UpgradeInfo?) {
        published = info
    }

    @JvmStatic
    fun getUpgradeInfo(): UpgradeInfo? = published

    /** Asks for the published release; the listener hears of an upgrade or of none. */
    @JvmStatic
    fun checkUpgrade() {
        val listener = upgradeStateListener ?: return
        if (published != null) listener.onUpgradeSuccess(false) else listener.onUpgradeNoVersion(false)
    }
}
