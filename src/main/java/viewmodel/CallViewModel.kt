/*
 * Wraps one CallController for the peer and turns its signals into streams for the call screen and
 * its pages. The controller's enter signal feeds a BehaviorSubject, so a page that subscribes
 * after the peer joined still gets the latest state. accept() has to run before that signal fires
 * for the ActiveState to carry true. The action methods pass straight through to the controller.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.call.CallController
import app.call.CallState
import com.fentetia.im.data.bean.IMUserInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * One call with [user], for the call screen and its pages. callState emits ActiveState once the
 * other side is in the call; callEnded emits when the call ends without us hanging up (busy, no
 * answer, reject, cancel, timeout, the other side left).
 */
open class CallViewModel(val user: IMUserInfo) : ViewModel() {
    protected val controller = CallController(user.userId)
    private val stateSubject = BehaviorSubject.create<CallState>()
    /**
     * Stays false unless accept() ran, so a call placed from this side enters with false.
     */
    private var callIn = false

    val callState: Observable<CallState>
        get() = stateSubject

    /**
     * Each read builds a new merge of the two signals, so every subscriber gets both the busy and
     * the exit events.
     */
    val callEnded: Observable<String>
        get() = controller.busySignal.mergeWith(controller.exitSignal)

    /** true for an audio call, false for a video call. */
    open val isAudio: Boolean = true

    init {
        controller.enterSignal.subscribe { stateSubject.onNext(CallState.ActiveState(callIn)) }
    }

    fun call() {
        // Reads isAudio at call time, so a subclass that overrides it decides the call type.
        controller.startCall(isAudio)
    }

    fun accept() {
        callIn = true
        controller.accept()
    }

    fun reject() {
        controller.cancelCall()
    }

    fun endCall() {
        controller.endCall()
    }

    fun setMuted(muted: Boolean) {
        controller.setMute(muted)
    }

    fun setHandsFree(enable: Boolean) {
        controller.setHandsFree(enable)
    }

    override fun onCleared() {
        // Detaches the controller's listener when the model is cleared, so later call events no
        // longer reach this model.
        controller.removeListener()
    }
}
