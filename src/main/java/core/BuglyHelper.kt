/*
 * Wraps the Bugly SDK and its Beta upgrade module: it picks an app ID from the user role,
 * initializes the SDK, sets the upgrade options and turns the SDK's upgrade info into an
 * UpgradeBean. appId is read from RoleStore.role only once, when this object is first touched, so
 * the role must be set before any member here is used. That includes
 * CrashReporter.initCrashReport, which calls getAppId. A later role change does not change the ID.
 * configureUpgrade only assigns Beta and Bugly fields and initializes nothing itself.
 */
package core

import android.content.Context
import android.os.Environment
import app.extensions.getGson
import app.extensions.toJson
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.upgrade.UpgradeStateListener
import model.UpgradeBean
import resources.ThemeResources

/**
 * Bugly 辅助类，处理应用升级和 Bugly 上报初始化。
 *
 * 此工具类封装了与 Bugly 集成相关的功能，如检查更新、初始化和升级状态监听。
 */
object BuglyHelper {

    /**
     * 检查应用是否有更新。
     *
     * 该方法触发应用进行更新检查，并根据情况显示更新对话框。
     */
    fun checkUpgrade() {
        Beta.checkUpgrade()
    }

    /**
     * 在 Bugly 注册的用户端应用ID。
     */
    private const val USER_APP_ID = "YOUR_BUGLY_USER_APP_ID"

    /**
     * 在 Bugly 注册的老师端应用ID。
     */
    private const val TEACHER_APP_ID = "YOUR_BUGLY_TEACHER_APP_ID"

    /**
     * 当前用户角色对应的应用ID。
     */

    private val appId = if (RoleStore.role == UserRole.TEACHER) TEACHER_APP_ID else USER_APP_ID


    /**
     * 获取当前使用的 Bugly 应用ID。
     */
    fun getAppId(): String = appId

    /**
     * 初始化 Bugly 实例。
     *
     * @param context 上下文
     */
    fun initBugly(context: Context) {
        Bugly.init(context, appId, false)
    }

    /**
     * 获取升级信息。
     *
     * @return 返回升级信息的 UpgradeBean 对象，如果没有可用的升级信息则返回 null。
     */
    fun getUpgradeInfo(): UpgradeBean? {
        // Upgrade info goes through JSON with the shared Gson so it can be read as an UpgradeBean,
        // matched by field name; a null info or a null JSON string both give null.
        val upgradeInfo = Beta.getUpgradeInfo() ?: return null
        val json = upgradeInfo.toJson() ?: return null
        return getGson().fromJson(json, UpgradeBean::class.java)
    }

    /**
     * 配置应用升级相关参数。
     *
     * 此方法设置升级对话框的布局、小图标、初始化延迟、下载路径等参数，并设置升级状态监听器。
     */
    fun configureUpgrade() {
        Beta.upgradeDialogLayoutId = ThemeResources.Layout.upgrade_dialog
        Beta.smallIconId = ThemeResources.Drawable.upgrade_small_icon
        Beta.initDelay = 0
        Beta.tipsDialogLayoutId = ThemeResources.Layout.upgrade_tips_dialog
        Beta.autoInit = true
        // With automatic checks off, checkUpgrade is the only call in this code that starts a
        // check.
        Beta.autoCheckUpgrade = false
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        Beta.showInterruptedStrategy = false
        Bugly.enable = true
        // 60 * 1000L is one minute in milliseconds.
        Beta.upgradeCheckPeriod = 60 * 1000L
        Beta.upgradeStateListener = UpgradeListener()
    }

    /**
     * 升级状态监听器，用于处理升级过程中的不同状态。
     */
    class UpgradeListener : UpgradeStateListener {
        override fun onUpgradeSuccess(success: Boolean) {
        }

        override fun onUpgradeFailed(success: Boolean) {
        }

        override fun onUpgrading(success: Boolean) {
        }

        override fun onDownloadCompleted(success: Boolean) {
        }

        override fun onUpgradeNoVersion(success: Boolean) {
        }
    }
}
