/*
 * Sets up the teacher app. The role is set before the base class starts, and the API client and
 * default refresh header and footer are configured in every process. Only the main process also
 * installs the H5 router and registers SplashActivity as the launch class that push clicks forward
 * to.
 */
package com.fentetia.xbx.teacher

import android.content.Context
import androidx.fragment.app.Fragment
import app.zip.AppVersionProvider
import app.zip.ProcessNameProvider
import core.ActivityTracker
import core.RoleStore
import core.UserRole
import app.extensions.runOnMainThread
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fentetia.core.base.BaseApp
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import api.ApiClient
import pushcore.RouteRegistry
import app.router.AppRouter
import app.router.RouterHolder
import app.pay2.PayWebFragment
import user.logout

class TeacherApp : BaseApp() {
    override fun onCreate() {
        // The role is set before super.onCreate(), so it is already TEACHER while BaseApp.onCreate
        // runs.
        RoleStore.role = UserRole.TEACHER
        super.onCreate()
        // region initNetwork {
        initNetwork()
        // endregion }
        // region initRefreshLayouts {
        this.initRefreshLayouts()
        // endregion }
        // region 判断进程是否为主进程
        val pid = android.os.Process.myPid()
        val myProcessName = ProcessNameProvider.getProcessName(this, pid)
        // Any process whose name differs from the package name stops here. It keeps the network
        // and refresh defaults but gets no router or launch class.
        if (myProcessName != this.packageName) {
            return
        }
        // endregion }

        this.initH5Bridge()

        this.registerSplashPage()
    }

    /**
     * Logs out from the tracked top activity; nothing happens when no activity is tracked or its
     * reference is empty.
     */
    private fun handleCurrentActivity() {
        ActivityTracker.topActivity?.get()?.let { logout(it) }
    }

    private fun initNetwork() {
        ApiClient.Builder()
            .addHeader("ClientType", "android")
            .addHeader("version", AppVersionProvider.getVersionName())
            .withTokenHandler {
                // Logout is posted through runOnMainThread rather than run inside the token handler
                // callback.
                runOnMainThread { this@TeacherApp.handleCurrentActivity() }
            }
            .build()
            .init()
    }

    /**
     * 注册入口父节点
     */
    private fun registerSplashPage() {
        RouteRegistry.setLaunchClass(SplashActivity::class.java)
    }

    private fun initRefreshLayouts() {
        // Every SmartRefreshLayout that has no header or footer of its own gets these classic
        // ones: drawable size 15, title text 13 and time text 12.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context)
                .setDrawableSize(15f)
                .setTextSizeTitle(13f)
                .setTextSizeTime(12f)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
                .setDrawableSize(15f)
                .setTextSizeTitle(13f)
        }
    }

    private fun initH5Bridge() {
        RouterHolder.setRouters(H5BridgeImpl())
    }

    /**
     * URLs open in H5CallActivity, embedded pages are PayWebFragment instances, and openTeacher
     * keeps the AppRouter default.
     */
    private class H5BridgeImpl : AppRouter {
        override fun openUrl(
            context: Context,
            url: String,
        ) {
            H5CallActivity.open(context, url)
        }

        override fun createFragment(url: String): Fragment {
            return PayWebFragment.newInstance(url)
        }

        override fun openTeacher(
            context: Context,
            teacherId: String,
        ) {
            super.openTeacher(context, teacherId)
        }
    }

}
