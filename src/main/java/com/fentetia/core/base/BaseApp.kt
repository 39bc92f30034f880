/*
 * Sets up the application. Toasts get the base context at attach time. onCreate then starts
 * logging, the AutoSize font-scale exclusion, the RxJava error handler and the player, registers
 * the lifecycle logger and starts the X5 SDK.
 */
package com.fentetia.core.base

import android.app.Application
import android.content.Context
import app.extensions.ToastHelper
import app.logs.AppLogger
import core.PlayerSetup
import core.X5Initializer
import me.jessyan.autosize.AutoSizeConfig
import io.reactivex.rxjava3.plugins.RxJavaPlugins

open class BaseApp : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // base!! throws if the framework passes null.
        ToastHelper.init(base!!)
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.init(this)
        AutoSizeConfig.getInstance().isExcludeFontScale = true
        RxJavaPlugins.setErrorHandler(LogErrorConsumer)
        PlayerSetup.initPlayer()

        registerLifecycleCallbacks()
        initSdks()
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
    }

    private fun initSdks() {
        X5Initializer.initSdk(this)
    }

    companion object {
        private const val TAG = "BaseApp"
    }
}
