/*
 * Gates startup on the privacy agreement, then initialises the IM SDK, upgrade and crash
 * reporting, and routes the launch intent. Without an "ext" string it opens the main screen when a
 * token exists and the password login otherwise; with one it parses the push on the io scheduler
 * and hands it to MainActivity, either by starting it or, when one is already tracked, by posting
 * on PushMsgBus. The splash finishes after routing, and declining the privacy dialog finishes it
 * too.
 */
package com.fentetia.xbx.teacher.pager.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.auth.TokenStore
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fentetia.core.data.bean.push.PushMsg
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity
import app.extensions.ioScheduler
import app.extensions.requireAppContext
import app.extensions.ui
import app.home.PrivacyDialog
import app.im2.ImManager
import io.reactivex.rxjava3.core.Observable
import privacy.PrivacyStore
import app.push.PushMsgBus
import route.IntentHandler
import core.ActivityTracker
import core.BuglyHelper
import core.CrashReporter

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nothing else is initialised until the user agrees; the dialog's positive action stores
        // the agreement and resumes the same path.
        if (!PrivacyStore.isAgreed()) {
            showPrivacyDialog()
            return
        }

        proceedAfterSplash()
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // 忽略传入的动画，始终不使用切换动画
        super.overridePendingTransition(0, 0)
    }

    private fun showPrivacyDialog() {
        PrivacyDialog(this)
            .withPositive {
                PrivacyStore.setAgreed(true)
                proceedAfterSplash()
            }
            .withNegative {
                finish()
            }
            .show()
    }

    private fun proceedAfterSplash() {
        // 启动 IM SDK
        ImManager.initSdk(requireAppContext())

        initServices()

        processIntent()
    }

    private fun initServices() {
        BuglyHelper.configureUpgrade()
        CrashReporter.initCrashReport()
    }

    private fun processIntent() {
        val ext = intent.getStringExtra("ext")
        // IntentHandler sees the intent in both branches, before the push string is examined.
        IntentHandler.handle(intent)

        if (ext.isNullOrEmpty()) {
            if (TokenStore.isLoggedIn) MainActivity.start(this) else
                LoginByPasswordActivity.start(this, "")
            finish()
        } else {
            // 在异步线程解析 PushMsg
            Observable.fromCallable { PushMsgBus.parsePush(ext)!! }
                .filter { it != null }
                .subscribeOn(ioScheduler)
                .observeOn(ui)
                .doOnError {
                    MainActivity.start(this)
                    // 解析异常想跳过去主页呗
                    finish()
                }
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { msg: PushMsg<*>? ->
                    if (!ActivityTracker.hasActivity(MainActivity::class.java)) {
                        // Starting MainActivity finishes every tracked activity and delivers the
                        // message as its extra; an existing instance receives it through the bus
                        // instead.
                        MainActivity.start(this, msg)
                    } else {
                        PushMsgBus.post(msg!!)
                    }

                    finish()
                }
        }
    }
}
