/*
 * Reports errors to Bugly. initCrashReport builds a user strategy and initializes the SDK with
 * BuglyHelper's role-based app ID. The other two methods pass caught exceptions and the user ID to
 * CrashReport. The crash callback closes the AppLogger appender when crash handling starts.
 */
package core

import android.os.Process
import app.extensions.requireAppContext
import app.logs.AppLogger
import app.zip.ProcessNameProvider
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport

/**
 * 应用崩溃报告器，用于处理应用内的异常报告和初始化 Bugly 上报功能。
 */
object CrashReporter {

    /**
     * 上报捕获的异常到 Bugly。
     */
    fun reportException(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
    }

    /**
     * 设置用户ID。
     *
     * @param userId 用户ID。
     */
    fun setUserId(userId: String) {
        CrashReport.setUserId(userId)
    }

    /**
     * 初始化 Bugly 异常上报功能。
     */
    fun initCrashReport() {
        val packageName = requireAppContext().packageName
        val processName = ProcessNameProvider.getProcessName(Process.myPid())
        val strategy = CrashReport.UserStrategy(requireAppContext()).apply {
            // Uploads from the process whose name equals the package name, and also when the
            // process name comes back null; in any other process uploading is turned off.
            val uploadProcess = (processName == null || processName == packageName)
            this.setUploadProcess(uploadProcess)
            setCrashHandleCallback(CrashHandler())
        }

        val appId = BuglyHelper.getAppId()
        Bugly.init(
            requireAppContext(),
            appId,
            false,
            strategy
        )
        CrashReport.setIsDevelopmentDevice(
            requireAppContext(),
            false
        )
    }

    /**
     * 自定义的崩溃处理回调类，用于在崩溃发生时关闭日志记录。
     */
    class CrashHandler : CrashReport.CrashHandleCallback() {
        override fun onCrashHandleStart(
            crashType: Int,
            errorType: String?,
            errorMessage: String?,
            errorStack: String?
        ): MutableMap<String, String> {
            // The log appender is closed as crash handling starts, and the empty map adds no extra
            // fields to the report.
            AppLogger.closeAppender()
            return hashMapOf()
        }
    }
}
