/*
 * Hosts an audio call screen for one IM user and swaps its pages through AudioPagerManager as the
 * call changes state. start packs the user and a call-in flag into the intent. initWidgets reads
 * them back, builds the CallViewModel for that user and shows the first page, then follows the
 * model's callState and callEnded streams until ON_DESTROY. loadData fills the avatar and name
 * from that model, so it needs initWidgets to have assigned the lateinit field first.
 */
package com.fentetia.call.pager.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import audiocall.AudioPagerManager
import autodispose2.androidx.lifecycle.autoDispose
import app.call.CallState
import com.gyf.immersionbar.ImmersionBar
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.im.data.bean.IMUserInfo
import com.fentetia.im.data.bean.avatarValue
import com.fentetia.im.data.bean.nicknameValue
import databinding.ActivityAudioCallBinding
import image.ImageLoader
import image.asAvatar
import viewmodel.CallViewModel

class AudioCallActivity : BaseVBActivity<ActivityAudioCallBinding>() {
    private lateinit var viewModel: CallViewModel
    private lateinit var pagerManager: AudioPagerManager

    companion object {
        private const val EXTRA_TARGET_ID = "extra_target_id"
        private const val EXTRA_CALL_IN = "extra_call_in"

        fun start(context: Context, target: IMUserInfo, callIn: Boolean) {
            val intent = Intent(context, AudioCallActivity::class.java).apply {
                putExtra(EXTRA_TARGET_ID, target)
                putExtra(EXTRA_CALL_IN, callIn)
                // NEW_TASK lets start be called from a context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).reset().statusBarColor(android.R.color.black).fitsSystemWindows(true).statusBarDarkFont(false).init()
    }

    override fun inflateBinding(): ActivityAudioCallBinding = ActivityAudioCallBinding.inflate(layoutInflater)

    override fun loadData() {
        ImageLoader.with(this).asAvatar().load(viewModel.user.avatarValue).into(binding.ivAvatar)
        binding.tvName.text = viewModel.user.nicknameValue
    }

    override fun initWidgets() {
        // The extra must be present and be an IMUserInfo, or this cast throws, so launch through
        // start.
        val target = intent.getSerializableExtra(EXTRA_TARGET_ID) as IMUserInfo
        val callIn = intent.getBooleanExtra(EXTRA_CALL_IN, false)
        // The provider reuses any model this activity already holds, so the factory only builds
        // one the first time.
        viewModel = ViewModelProvider(this, AudioCallViewModelFactory(target)).get(CallViewModel::class.java)
        observeCallStatus(callIn)
    }

    private fun observeCallStatus(callIn: Boolean) {
        pagerManager = AudioPagerManager(supportFragmentManager)
        if (callIn) {
            // The first page comes from the flag alone, before any callState emission: true gives
            // the incoming page, false the outgoing one.
            dispatchStatus(CallState.IdleState)
        } else {
            dispatchStatus(CallState.EndedState)
        }
        viewModel.callState.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe { dispatchStatus(it) }
        viewModel.callEnded.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe { closeActivity() }
    }

    private fun dispatchStatus(status: CallState) {
        when (status) {
            CallState.IdleState -> pagerManager.showCallIn() //呼入
            CallState.EndedState -> pagerManager.showCallOut() //呼出
            else -> pagerManager.showActive()
        }
    }

    /**
     * Back is swallowed, so the screen closes through closeActivity when callEnded emits.
     */
    override fun onBackPressed() {
        //屏蔽返回按钮
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Runs before super.onCreate, so the feature is set ahead of anything the base class adds
        // to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    private fun closeActivity() {
        finish()
    }
}
