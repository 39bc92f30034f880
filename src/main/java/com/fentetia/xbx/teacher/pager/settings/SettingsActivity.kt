/*
 * Builds the settings screen, whose rows lead to password change, the about page, logout, the
 * upgrade check and log upload. loadData fills the version row from the upgrade info held by
 * BuglyHelper. The upgrade row reads that same info again on each tap. Log upload first asks for
 * confirmation, then shows a loading dialog that ReportObserver hides when the upload stream
 * finishes.
 */
package com.fentetia.xbx.teacher.pager.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.TextUtils
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.xbx.teacher.R
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import com.fentetia.xbx.teacher.pager.login.ChangePasswordActivity
import databinding.ActivitySettingsBinding
import app.net.ApiObserver
import app.net.BaseResponse
import app.dialog.DialogController
import app.logs.LogUploader
import core.BuglyHelper
import app.zip.AppVersionProvider.getVersionName
import app.extensions.color
import app.extensions.setVisible
import app.extensions.showToast
import app.extensions.showToastById
import app.ui.titlebar.H5Urls
import app.auth.TokenStore
import user.LogoutManager
import ui.dialog.ConfirmDialog

/*
 **  设置
 */
class SettingsActivity : BaseVBActivity<ActivitySettingsBinding>() {
    override fun inflateBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        updateVersionText()
    }

    private fun updateVersionText() {
        val upgradeInfo = BuglyHelper.getUpgradeInfo()
        // The default label is the installed version, for example v1.2.0 when getVersionName
        // returns 1.2.0, in the title text color.
        var version: Spannable =
            ("v" + getVersionName()).color(R.color.title_text)
        // Any non-null upgrade info replaces the version number with the new-update string in the
        // primary color, so the row no longer shows the installed version.
        if (upgradeInfo != null) {
            val str = getString(R.string.a_new_update)
            version = str.color(R.color.primary)
        }

        // concat keeps the color span of the version text
        binding.tvVersion.text =
            TextUtils.concat(getString(R.string.new_update), "（", version, "）")
    }

    override fun initWidgets() {
        binding.toolbar.tvTitle.setText(R.string.settings)
        // The logout row is visible only while TokenStore reports a logged-in user, and this class
        // reads that state only here.
        binding.tvLogout.setVisible(TokenStore.isLoggedIn)
    }

    override fun setListeners() {
        binding.toolbar.btnBack.setOnClickListener { finish() }
        binding.tvChangePassword.setOnClickListener {
            ChangePasswordActivity.start(this)
        }
        binding.tvAboutUs.setOnClickListener {
            H5CallActivity.open(this, H5Urls.userAboutUrl)
        }
        binding.tvLogout.setOnClickListener {
            LogoutManager.confirmLogout(context, this)
        }
        binding.tvAppUpgrade.setOnClickListener {
            // With no upgrade info a toast says the app is up to date; otherwise the check is
            // handed to BuglyHelper.
            if (BuglyHelper.getUpgradeInfo() == null) {
                showToast(getString(R.string.latest_version))
            } else {
                BuglyHelper.checkUpgrade()
            }
        }
        binding.flUploadLog.setOnClickListener {
            // Nothing is uploaded unless the user confirms, since submitReport runs only from the
            // positive button.
            ConfirmDialog.Builder(this)
                .setMessage(R.string.upload_hint)
                .setPositiveButtonListener {
                    submitReport()
                }
                .build()
                .show()
        }
    }

    @SuppressLint("AutoDispose")
    private fun submitReport() {
        // The dialog is shown before subscribing, and only ReportObserver.onFinish hides it.
        val dialog = DialogController(this)
        dialog.show()
        LogUploader.uploadLogs()
            .subscribeWith(ReportObserver(dialog))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, SettingsActivity::class.java),
            )
        }
    }

    /**
     * A nested rather than inner class, so it has no reference to the activity, only to the dialog
     * passed in.
     */
    private class ReportObserver(
        private val dialog: DialogController,
    ) : ApiObserver<BaseResponse>() {
        /**
         * Only hides the loading dialog; the thanks toast comes from onNext alone.
         */
        override fun onFinish() {
            dialog.hide()
        }

        override fun onNext(response: BaseResponse) {
            showToastById(R.string.thanks_for_your_report)
        }
    }
}
