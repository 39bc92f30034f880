package app.call

import app.R
import app.extensions.requireAppContext
import app.extensions.showToastById
import com.tencent.mars.xlog.Log
import com.tencent.rtmp.ui.TXCloudVideoView
import mg.a_2
import mg.b_2
import qk.i0_2
import se.c_2
import se.e_2

/**
 * Wraps the call with one target user. Listener callbacks are re-emitted through the signals
 * below, and each public method forwards to callEngine.
 */
class CallController(private val targetId: String) {

    val enterSignal = c_2.J8<String>()
    val exitSignal = c_2.J8<String>()
    /**
     * Busy, no response and reject emit the user id here. Cancel and timeout emit an empty string,
     * so subscribers cannot count on a real id.
     */
    val busySignal = c_2.J8<String>()
    private val videoAvailableSubject = e_2.K8<VideoAvailability>()
    val videoAvailable: i0_2<VideoAvailability>
        get() = videoAvailableSubject

    private val callEngine = a_2.p(requireAppContext())
    private val listener = object : b_2() {
        override fun b(userId: String?) {
            Log.i("XBX-Call", "$userId line busy")
            showToastById(R.string.xbx_tips_1st)
            busySignal.i(userId)
        }

        override fun g(userId: String?) {
            Log.i("XBX-Call", "$userId noResp")
            showToastById(R.string.xbx_tips_4th)
            busySignal.i(userId)
        }

        override fun c(userId: String?) {
            Log.i("XBX-Call", "$userId reject")
            // A reject with a null or empty id shows no toast and emits nothing.
            if (!userId.isNullOrEmpty()) {
                showToastById(R.string.xbx_tips_3rd)
                busySignal.i(userId)
            }
        }

        override fun e(userId: String?) {
            Log.i("XBX-Call", "$userId exit")
            // An exit with a null or empty id is logged but emits nothing.
            if (!userId.isNullOrEmpty()) {
                exitSignal.i(userId)
            }
        }

        override fun a() {
            Log.i("XBX-Call", "onCallingCancel")
            showToastById(R.string.xbx_tips_2nd)
            busySignal.i("")
        }

        override fun l() {
            Log.i("XBX-Call", "calling timeout")
            showToastById(R.string.xbx_tips_5th)
            busySignal.i("")
        }

        override fun h() {
            Log.i("XBX-Call", "call end")
        }

        override fun j(userId: String?) {
            Log.i("XBX-Call", "$userId enter")
            if (!userId.isNullOrEmpty()) {
                enterSignal.i(userId)
            }
        }

        override fun k(volumeMap: MutableMap<String, Int>?) {
        }

        override fun f(userId: String?, available: Boolean) {
            Log.i("XBX-Call", "$userId video available")
            // Only a null id is dropped here. An empty id still emits, unlike the enter, exit and
            // reject callbacks.
            if (userId != null) {
                videoAvailableSubject.i(VideoAvailability(userId, available))
            }
        }

        override fun onError(errCode: Int, errMsg: String?) {
            Log.e("XBX-Call", "onError -> code:$errCode, msg -> $errMsg")
        }
    }

    init {
        // removeListener passes this same listener instance to callEngine.m, so it must remain the
        // object given here.
        callEngine.b(listener)
    }

    fun startCall(isAudio: Boolean) {
        // Call type is 1 for audio and 2 for every non-audio call.
        callEngine.c(targetId, if (isAudio) 1 else 2)
    }

    fun accept() {
        callEngine.l()
    }

    fun endCall() {
        callEngine.h()
    }

    fun cancelCall() {
        callEngine.a()
    }

    fun removeListener() {
        callEngine.m(listener)
    }

    /**
     * The view factory runs at once, on the calling thread, on every call.
     */
    fun setLocalView(block: () -> TXCloudVideoView) {
        callEngine.t(block())
    }

    fun setHandsFree(enable: Boolean) {
        callEngine.n(enable)
    }

    fun startLocalPreview(front: Boolean, block: () -> TXCloudVideoView) {
        callEngine.k(front, block())
    }

    fun startRemoteView(userId: String, block: () -> TXCloudVideoView) {
        callEngine.q(userId, block())
    }

    fun stopRemoteView(userId: String) {
        callEngine.r(userId)
    }

    fun switchCamera(front: Boolean) {
        callEngine.s(front)
    }

    fun setMute(mute: Boolean) {
        callEngine.o(mute)
    }

    fun stopLocalPreview() {
        callEngine.d()
    }

    fun setRemoteViewMode(userId: String, mode: Int, block: () -> TXCloudVideoView) {
        callEngine.u(userId, mode, block())
    }
}
