/*
 * Defines the call screen's three pages, which share the activity's view model through
 * callViewModel. The video argument set by newInstance decides whether that view model is looked
 * up as a VideoCallViewModel or a plain CallViewModel, so the pages reuse the instance the
 * activity holds. CallInFragment answers or rejects, and CallOutFragment starts dialing from
 * initData. AudioActiveFragment shows elapsed time and toggles mute and hands-free. Every end or
 * reject action also finishes the activity.
 */
package audiocall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.extensions.finishActivity
import app.extensions.setVisible
import app.extensions.uiScheduler
import app.extensions.withArguments
import app.ui.binding2.CallBarBinding
import app.ui.binding2.CallItemBinding
import app.viewmodel.VideoCallViewModel
import app.zip.TimeFormat
import autodispose2.androidx.lifecycle.autoDispose
import com.fentetia.im.data.bean.nicknameValue
import io.reactivex.rxjava3.core.Observable
import ui.fragment.ViewBindingFragment
import viewmodel.CallViewModel
import java.util.concurrent.TimeUnit

/** The call screen's view model, shared with the activity (a VideoCallViewModel on the video screen). */
internal fun androidx.fragment.app.Fragment.callViewModel(): CallViewModel {
    // Without arguments, as with AudioActiveFragment created directly, the flag reads false and
    // the plain CallViewModel class is used.
    val video = arguments?.getBoolean("video") ?: false
    // The provider is scoped to the activity, so every page gets the same instance as long as the
    // key class matches the one the activity created.
    return ViewModelProvider(requireActivity())[if (video) VideoCallViewModel::class.java else CallViewModel::class.java]
}

/** 呼入: the caller's name with answer and decline. */
class CallInFragment : ViewBindingFragment<CallItemBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = CallItemBinding.inflate(inflater, container, false)

    override fun initData() {
        binding.tvName.text = callViewModel().user.nicknameValue
    }

    override fun initListeners() {
        binding.ivAnswer.setOnClickListener { callViewModel().accept() }
        binding.ivEnd.setOnClickListener {
            callViewModel().reject()
            finishActivity()
        }
    }

    companion object {
        fun newInstance(video: Boolean) = CallInFragment().withArguments { putBoolean("video", video) }
    }
}

/** 呼出: dials the target on creation; the end button cancels. */
class CallOutFragment : ViewBindingFragment<CallItemBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = CallItemBinding.inflate(inflater, container, false)

    override fun initData() {
        binding.tvName.text = callViewModel().user.nicknameValue
        binding.ivAnswer.setVisible(false)
        // Dials once the page's data is set up, after the name is shown and the answer button is
        // hidden.
        callViewModel().call()
    }

    override fun initListeners() {
        binding.ivEnd.setOnClickListener {
            callViewModel().endCall()
            finishActivity()
        }
    }

    companion object {
        fun newInstance(video: Boolean) = CallOutFragment().withArguments { putBoolean("video", video) }
    }
}

/** The running audio call: time since it went active, mute, hands-free and end. */
class AudioActiveFragment : ViewBindingFragment<CallBarBinding>() {
    private var muted = false
    private var handsFree = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = CallBarBinding.inflate(inflater, container, false)

    override fun initData() {
        // Counts from 0 when the page initializes and emits once a second, so the 65th second
        // shows 01:05. autoDispose ends the count at ON_DESTROY.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(uiScheduler)
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe { binding.tvTime.text = TimeFormat.formatDuration(it) }
    }

    override fun initListeners() {
        binding.ivMic.setOnClickListener {
            // muted starts false. Each tap flips it, mirrors it in the icon's selected state and
            // sends it to the view model.
            muted = !muted
            binding.ivMic.isSelected = muted
            callViewModel().setMuted(muted)
        }
        binding.ivMute.setOnClickListener {
            handsFree = !handsFree
            // handsFree starts true. The icon is selected when hands-free is off, the inverse of
            // how the mic icon tracks its flag.
            binding.ivMute.isSelected = !handsFree
            callViewModel().setHandsFree(handsFree)
        }
        binding.ivEnd.setOnClickListener {
            callViewModel().endCall()
            finishActivity()
        }
    }
}
