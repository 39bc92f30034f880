// Stand-in for Tencent Bugly's upgrade module, Beta (com.tencent.bugly:crashreport_upgrade): the
// served classes fail on this JVM (built against another crashreport). It holds the upgrade the
// Bugly console publishes for the app, answers getUpgradeInfo with it, reports a check to the
// upgrade listener and, for a published upgrade, shows the app's upgrade dialog layout over the
// resumed activity; its confirm button downloads the package with DownloadManager into storageDir.
package com.tencent.bugly.beta

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.net.Uri
import android.text.format.Formatter
import android.widget.TextView
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.upgrade.UpgradeStateListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Beta {
    @JvmStatic var upgradeDialogLayoutId = 0
    /**
     * This and the settings down to upgradeCheckPeriod are only stored here: no tips dialog,
     * notification, delayed, automatic or periodic check follows from them as in Bugly.
     */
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

    /**
     * Asks for the published release; the listener hears of an upgrade or of none, and an upgrade
     * is offered in the upgrade dialog over the app's resumed activity.
     */
    @JvmStatic
    fun checkUpgrade() {
        val info = published
        // isManual is always false here, even for a check the app starts itself, where Bugly
        // reports that check as manual.
        if (info != null) upgradeStateListener?.onUpgradeSuccess(false) else upgradeStateListener?.onUpgradeNoVersion(false)
        val activity = Bugly.currentActivity?.get()
        if (info != null && activity != null && upgradeDialogLayoutId != 0) showUpgradeDialog(activity, info)
    }

    /** Bugly's dialog: the app's layout, whose views are found by their beta_* tags. */
    private fun showUpgradeDialog(activity: Activity, info: UpgradeInfo) {
        val dialog = Dialog(activity)
        dialog.setContentView(upgradeDialogLayoutId)
        val root = dialog.window!!.decorView
        fun text(tag: String, value: CharSequence?): TextView = root.findViewWithTag<TextView>(tag).apply { text = value }
        text("beta_title", info.title)
        text("beta_upgrade_info", "Version: ${info.versionName}\nSize: ${Formatter.formatShortFileSize(activity, info.fileSize)}\n" +
            "Date: ${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(info.publishTime))}")
        text("beta_upgrade_feature", info.newFeature)
        text("beta_cancel_button", "Later").setOnClickListener { dialog.dismiss() }
        text("beta_confirm_button", "Update").setOnClickListener {
            val url = Uri.parse(info.apkUrl)
            val request = DownloadManager.Request(url).setTitle(info.title)
            storageDir?.let { request.setDestinationUri(Uri.fromFile(File(it, url.lastPathSegment ?: "upgrade.apk"))) }
            activity.getSystemService(DownloadManager::class.java).enqueue(request)
            dialog.dismiss()
        }
        dialog.show()
    }
}
