/*
 * Places the local camera preview and the remote user's video into two containers and swaps them
 * when the movable layout is tapped. isMeSmall decides which container each getter returns, and
 * the view model draws into whatever view the passed supplier returns. Outgoing calls start the
 * preview right away; incoming calls wait for the active state.
 */
package app.videocall

import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.extensions.setVisible
import app.extensions.withArguments
import app.call.CallState
import app.ui.binding2.FullVideoBinding
import app.viewmodel.VideoCallViewModel
import com.tencent.mars.xlog.Log
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import ui.fragment.ViewBindingFragment

class VideoCallVideoFragment : ViewBindingFragment<FullVideoBinding>() {
    private var isCallIn = false
    private val viewModelLazy: Lazy<VideoCallViewModel> = lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[VideoCallViewModel::class.java]
    }
    private val viewModel: VideoCallViewModel
        get() = viewModelLazy.value
    private var isMeSmall = true  //我是小窗口？
    /**
     * With isMeSmall true this returns binding.smallVideoView, the container holding the local
     * preview; smallVideoView below always returns the other container, which takes the remote
     * video.
     */
    private val fullVideoView
        get() = if (isMeSmall) binding.smallVideoView else binding.fullVideoView
    private val smallVideoView
        get() = if (isMeSmall) binding.fullVideoView else binding.smallVideoView


    /**
     * Traced from isMeSmall true: the preview moves to binding.fullVideoView, the current user
     * id's remote stream moves to binding.smallVideoView, and the flag becomes false; a second tap
     * reverses this. The views are read into locals first, so each supplier keeps returning the
     * view chosen here even if it runs after the flip.
     */
    private fun swapVideoViews() {
        Log.d("XBX-Call", "切换预览画面：$isMeSmall")
        val previewView = smallVideoView
        viewModel.resumePreview { previewView }
        val remoteView = fullVideoView
        viewModel.switchVideo(viewModel.currentState.userId, 0) { remoteView }
        isMeSmall = !isMeSmall
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FullVideoBinding {
        return FullVideoBinding.inflateWithParent(inflater, container, false)
    }

    override fun initWidgets() {
        binding.smallVideoView.addVideoView(TextureView(requireContext()))
        binding.fullVideoView.addVideoView(TextureView(requireContext()))
    }

    override fun initData() {
        isCallIn = arguments?.getBoolean(EXTRA_CALL_IN) ?: false
        if (!isCallIn) {
            viewModel.startPreview(true) { binding.fullVideoView }
        }
        isMeSmall = true // 默认打开全屏显示是我

        // The target view is read when each event arrives, so remote video follows the current
        // swap position.
        viewModel.remoteVideoAvailable()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { availability ->
                val view = smallVideoView
                if (availability.available) {
                    viewModel.startRemoteVideo(availability.userId) { view }
                } else {
                    viewModel.stopRemoteVideo(availability.userId)
                }
            }

        viewModel.callState()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { state ->
                binding.movableLayout.setVisible(true)
                // Only the active state moves the preview into the small container: an incoming
                // call starts it there, and an outgoing call resumes the preview begun full-screen
                // in initData.
                if (state is CallState.ActiveState) {
                    if (isCallIn) {
                        viewModel.startPreview(true) { binding.smallVideoView }
                    } else {
                        viewModel.resumePreview { binding.smallVideoView }
                    }
                }
            }
    }

    override fun initListeners() {
        binding.movableLayout.setOnClickListener { swapVideoViews() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is shared with the activity, so releasing it here also affects any other
        // fragment of that activity using it.
        viewModel.release()
    }

    companion object {
        private const val EXTRA_CALL_IN = "extra_call_in"

        fun newInstance(isCallIn: Boolean): Fragment =
            VideoCallVideoFragment().withArguments { putBoolean(EXTRA_CALL_IN, isCallIn) }
    }
}
