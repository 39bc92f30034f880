/*
 * Hosts the video call screen for one IM user. start passes the user and a call-in flag.
 * initWidgets builds the model, puts the video fragment into video_container and shows the first
 * page through VideoPagerManager. Later callState emissions switch pages, and callEnded finishes
 * the activity. Both subscriptions end at ON_DESTROY.
 */
package com.fentetia.call.pager.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import autodispose2.androidx.lifecycle.autoDispose
import app.call.CallState
import com.gyf.immersionbar.ImmersionBar
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.im.data.bean.IMUserInfo
import databinding.ActivityVideoCallBinding
import app.extensions.replaceFragment
import res.R
import app.videocall.VideoCallVideoFragment
import videocall.VideoPagerManager
import viewmodel.CallViewModel
import app.viewmodel.VideoCallViewModel

class VideoCallActivity : BaseVBActivity<ActivityVideoCallBinding>() {
    private lateinit var viewModel: CallViewModel
    private lateinit var pagerManager: VideoPagerManager

    companion object {
        private const val EXTRA_TARGET_ID = "extra_target_id"
        private const val EXTRA_CALL_IN = "extra_call_in"

        fun start(context: Context, target: IMUserInfo, callIn: Boolean) {
            val intent = Intent(context, VideoCallActivity::class.java).apply {
                putExtra(EXTRA_TARGET_ID, target)
                putExtra(EXTRA_CALL_IN, callIn)
                // NEW_TASK lets start be used from a context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).reset().statusBarColor(android.R.color.black).fitsSystemWindows(true).statusBarDarkFont(false).init()
    }

    override fun inflateBinding(): ActivityVideoCallBinding = ActivityVideoCallBinding.inflate(layoutInflater)

    override fun initWidgets() {
        // Needs the extra written by start, and the cast throws if it is missing.
        val target = intent.getSerializableExtra(EXTRA_TARGET_ID) as IMUserInfo
        val callIn = intent.getBooleanExtra(EXTRA_CALL_IN, false)
        // The field is typed CallViewModel, so VideoCallViewModel must extend it. The factory only
        // builds one if the activity holds none yet.
        viewModel = ViewModelProvider(this, VideoCallViewModelFactory(target)).get(VideoCallViewModel::class.java)
        // 使用扩展函数添加 VideoCallVideoFragment 替换 video_container
        replaceFragment(R.id.video_container) { VideoCallVideoFragment.newInstance(callIn) }
        observeCallStatus(callIn)
    }

    private fun observeCallStatus(callIn: Boolean) {
        pagerManager = VideoPagerManager(supportFragmentManager)
        // Picks the first page from the flag alone, before any callState emission: true gives the
        // incoming page, false the outgoing one.
        if (callIn) {
            dispatchStatus(CallState.IdleState)
        } else {
            dispatchStatus(CallState.EndedState)
        }
        viewModel.callState.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe { dispatchStatus(it) }
        viewModel.callEnded.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe { finish() }
    }

    private fun dispatchStatus(status: CallState) {
        when (status) {
            CallState.IdleState -> pagerManager.showCallIn() //呼入
            CallState.EndedState -> pagerManager.showCallOut() //呼出
            is CallState.ActiveState -> pagerManager.showActive()
            else -> {
            }
        }
    }

    /**
     * Back is swallowed, so in this code the screen closes only when callEnded emits.
     */
    override fun onBackPressed() {
        //屏蔽返回按钮
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Set before super.onCreate, ahead of any content the base class adds to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }
}
