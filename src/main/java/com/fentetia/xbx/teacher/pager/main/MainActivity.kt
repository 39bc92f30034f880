/*
 * Runs the teacher app's main screen: two tabs, chat and personal, switched through
 * MainTabManager, plus IM session handling. initData wires the background work: IM login status
 * and unread counts when a token exists, a delayed upgrade check, sharing setup, kicked-offline
 * watching and push handling. A kicked-offline signal shows a dialog on the topmost tracked
 * activity whose buttons both log out; if showing throws, kickedPending keeps the request until
 * the next onResume. Rx subscriptions are tied to ON_DESTROY through AutoDispose.
 */
package com.fentetia.xbx.teacher.pager.main

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import app.auth.TokenStore
import com.tencent.mars.xlog.Log
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.core.data.bean.push.PushMsg
import com.fentetia.xbx.teacher.R
import databinding.ActivityTeacherMainBinding
import ui.dialog.ConfirmDialog
import app.extensions.setVisible
import app.extensions.ui
import app.home.MainTabManager
import app.im2.ConnectStatus
import app.im2.ImManager
import app.im2.LoginStatus
import me.jessyan.autosize.AutoSizeCompat
import call.push.PushHandler
import app.push.PushMsgBus
import route.RouteTarget
import app.share.ShareSdk
import core.ActivityTracker
import core.BuglyHelper
import user.logout

class MainActivity : BaseVBActivity<ActivityTeacherMainBinding>() {

    companion object {
        fun start(context: Context, pushMsg: PushMsg<*>? = null) {
            // Every tracked activity is finished first, so this screen starts as the only one in
            // the tracker; the optional push message travels as the "ext" extra.
            ActivityTracker.finishAll()

            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("ext", pushMsg)
            context.startActivity(intent)
        }
    }

    private lateinit var tabs: MainTabManager

    private lateinit var handler: Handler
    private var kickedPending = false

    override fun inflateBinding(): ActivityTeacherMainBinding = ActivityTeacherMainBinding.inflate(layoutInflater)

    override fun initData() {
        // The no-argument Handler binds to the calling thread's Looper; it carries the delayed
        // upgrade check and the posted push message.
        handler = Handler()

        if (TokenStore.isLoggedIn) {
            observeImStatus()
        }

        scheduleDelayedTask()
        initShare()
        observeKickedOffline()

        PushHandler().start(this, this)
    }

    override fun getResources(): Resources {
        // Applies AutoSize's density conversion to the global resources on every lookup before
        // returning them.
        AutoSizeCompat.autoConvertDensityOfGlobal (super.getResources())
        return super.getResources()
    }

    override fun setListeners() {
        binding.tvChat.setOnClickListener { selectTab("ChatFragment") }
        binding.tvUser.setOnClickListener { selectTab("PersonalFragment") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // tabs is created before super.onCreate and initialised only after it, with
        // savedInstanceState passed to the manager; the chat tab is then selected by default.
        tabs = MainTabManager()
        super.onCreate(savedInstanceState)

        tabs.init(supportFragmentManager, savedInstanceState)

        selectTab("ChatFragment")
    }

    override fun onResume() {
        super.onResume()

        if (kickedPending) tryShowKickedDialog()
    }

    private fun scheduleDelayedTask() {
        handler.postDelayed({ BuglyHelper.checkUpgrade() }, 2000)
    }

    private fun handlePushIntent() {
        val pushMsg = intent.getParcelableExtra<PushMsg<*>>("ext")

        if (pushMsg != null) {
            // Posting defers the bus event to a later message-loop turn; removing the extra means
            // the push message is handled only once per intent.
            handler.post { PushMsgBus.post(pushMsg) }
            intent.removeExtra("ext")
        }
    }

    private fun observeUnreadCount() {
        ImManager.sessionManager.conversationUnreadCount()
            .observeOn(ui)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { count ->
                binding.imUnread.setVisible(count > 0)
            }
    }

    private fun observeImStatus() {
        // FAILURE opens a blocking dialog and SUCCESS releases routes held by RouteTarget; any
        // other status is ignored.
        ImManager.statusStore.loginStatus()
            .observeOn(ui)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { status ->
                if (status == LoginStatus.FAILURE) {
                    // 提示用户现在是登录失败的
                    showLoginFailureDialog()
                } else if (status == LoginStatus.SUCCESS) {
                    RouteTarget.dispatchPending()
                }
            }

        // Push handling and unread observation start only from the login callback.
        ImManager.login {
            // 处理点击推送带过来的参数(ext)，跳转到指定页面
            handlePushIntent()
            observeUnreadCount()
        }
    }

    private fun initShare() {
        ShareSdk.init(this)
    }

    private fun tryShowKickedDialog() {
        // Yields false once the dialog is shown and true if showing throws, so onResume tries
        // again.
        kickedPending = try {
            showKickedDialog()

            false
        } catch (e: Exception) {
            true
        }
    }

    private fun observeKickedOffline() {
        // Only KICKED_OFFLINE passes the filter; each such emission tries the kick dialog.
        ImManager.statusStore.connectStatus()
            .filter { it == ConnectStatus.KICKED_OFFLINE }
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { tryShowKickedDialog() }
    }

    /**
     * [tag] 聊天/用户 tag 标签
     */
    private fun selectTab(tag: String) {
        // For the two known tags exactly one label is selected; any other tag leaves both
        // unselected while the manager still receives it.
        binding.tvChat.isSelected = tag == "ChatFragment"

        binding.tvUser.isSelected = tag == "PersonalFragment"

        tabs.selectTab(supportFragmentManager, tag)
    }

    private fun showKickedDialog() {
        // The dialog goes on the topmost tracked activity, falling back to this one, so it appears
        // over whichever screen is in front.
        val activity = ActivityTracker.topActivity?.get() ?: this

        Log.d("XBX-IM", "准备显示需要重新登录的弹窗, 对应 Window $activity")

        // Both buttons log out and neither back nor an outside tap dismisses it, so the user has
        // to leave the session.
        ConfirmDialog.Builder(activity)
            .setMessage(R.string.im_kicked_offline)
            .setPositiveButton(R.string.confirm) { logout(activity) }
            .setNegativeButton(R.string.cancel) { logout(activity) }
            .withCancelOnTouchOutside(false)
            .withCancelOnBackClick(false)
            .build()
            .show()
    }

    private fun showLoginFailureDialog() {
        // A single confirm button that cannot be cancelled; confirming asks ImManager to fetch the
        // user sig again.
        ConfirmDialog.Builder(this)
            .setMessage(R.string.im_user_login_failure)
            .setSinglePositiveButton(true)
            // 不能让用户点击取消
            .withCancelOnTouchOutside(false)
            .withCancelOnBackClick(false)
            .setPositiveButton(R.string.confirm) { ImManager.fetchUserSig() }
            .build()
            .show()
    }
}
