/*
 * Shows the running call's elapsed time and handles mute and hang-up through a VideoCallViewModel
 * scoped to the host activity, so other fragments of that activity share the same instance. Both
 * Rx subscriptions end at ON_DESTROY. Either a local hang-up or the other user's exit closes the
 * host activity.
 */
package app.videocall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.config2.R
import app.extensions.finishActivity
import app.extensions.showToastById
import app.extensions.uiScheduler
import app.ui.binding2.VideoCallBinding
import app.viewmodel.VideoCallViewModel
import app.zip.TimeFormat
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.rxjava3.core.Observable
import ui.fragment.ViewBindingFragment
import java.util.concurrent.TimeUnit

class VideoCallRunningFragment : ViewBindingFragment<VideoCallBinding>() {
    /**
     * The microphone is on when the call starts, so the first tap on switchIcon mutes it.
     */
    private var isMuted = false
    /**
     * Created on first use because requireActivity throws before the fragment is attached;
     * NewInstanceFactory needs VideoCallViewModel to have a no-argument constructor.
     */
    private val viewModelLazy: Lazy<VideoCallViewModel> = lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[VideoCallViewModel::class.java]
    }
    private val viewModel: VideoCallViewModel
        get() = viewModelLazy.value

    private fun onSessionStarted() {
        viewModel.setVideoEnabled(true)
    }

    private fun startTimer() {
        // Emits 0 at once, then 1, 2 and so on each second, so the value is the elapsed seconds
        // since initData. interval runs off the main thread, so the switch to uiScheduler is
        // needed before writing the text view.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(uiScheduler)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                binding.timeText.text = TimeFormat.formatDuration(it)
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VideoCallBinding {
        return VideoCallBinding.inflateWithParent(inflater, container, false)
    }

    override fun initData() {
        startTimer()
        onSessionStarted()
    }

    override fun initListeners() {
        binding.endIcon.setOnClickListener {
            viewModel.endCall()
            // The view model is told to end the call before the activity goes away.
            finishActivity()
        }

        binding.switchIcon.setOnClickListener {
            isMuted = !isMuted
            viewModel.setMuted(isMuted)
        }

        viewModel.onUserExit()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                showToastById(R.string.q2)
                finishActivity()
            }
    }

    companion object {
        fun newInstance() = VideoCallRunningFragment()
    }

}
