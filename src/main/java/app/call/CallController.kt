/*
 * Wraps the shared TRTCCalling engine for a single call with targetId. Construction registers a
 * delegate that turns engine callbacks into toasts, log lines and Rx emissions, and the public
 * methods forward call, camera, audio and view commands to the same engine. Callers subscribe to
 * enterSignal, exitSignal, busySignal and videoAvailable to react to remote events. They must call
 * removeListener when done so the delegate stops receiving callbacks. The engine comes from
 * sharedInstance, the same accessor CallManager uses.
 */
package app.call

import app.R
import app.extensions.requireAppContext
import app.extensions.showToastById
import com.tencent.mars.xlog.Log
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.liteav.trtccalling.model.TRTCCalling
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject

class CallController(private val targetId: String) {

    /**
     * Publish subjects deliver only events emitted after subscription, and enterSignal and
     * exitSignal carry only non-empty user ids.
     */
    val enterSignal = PublishSubject.create<String>()
    val exitSignal = PublishSubject.create<String>()
    /**
     * busySignal carries the user id for busy, no response and reject, and an empty string for
     * cancel and timeout, where the engine gives no user.
     */
    val busySignal = PublishSubject.create<String>()
    /**
     * A ReplaySubject keeps every availability event, so a view that subscribes late still
     * receives the earlier changes in order.
     */
    private val videoAvailableSubject = ReplaySubject.create<VideoAvailability>()
    val videoAvailable: Observable<VideoAvailability>
        get() = videoAvailableSubject

    private val callEngine = TRTCCalling.sharedInstance(requireAppContext())
    private val listener = object : TRTCCallingDelegate {
        override fun onLineBusy(userId: String?) {
            Log.i("XBX-Call", "$userId line busy")
            showToastById(R.string.xbx_tips_1st)
            busySignal.onNext(userId)
        }

        override fun onNoResp(userId: String?) {
            Log.i("XBX-Call", "$userId noResp")
            showToastById(R.string.xbx_tips_4th)
            busySignal.onNext(userId)
        }

        override fun onReject(userId: String?) {
            Log.i("XBX-Call", "$userId reject")
            // A reject with a null or empty id shows no toast and emits nothing.
            if (!userId.isNullOrEmpty()) {
                showToastById(R.string.xbx_tips_3rd)
                busySignal.onNext(userId)
            }
        }

        override fun onUserLeave(userId: String?) {
            Log.i("XBX-Call", "$userId exit")
            if (!userId.isNullOrEmpty()) {
                exitSignal.onNext(userId)
            }
        }

        override fun onCallingCancel() {
            Log.i("XBX-Call", "onCallingCancel")
            showToastById(R.string.xbx_tips_2nd)
            busySignal.onNext("")
        }

        override fun onCallingTimeout() {
            Log.i("XBX-Call", "calling timeout")
            showToastById(R.string.xbx_tips_5th)
            busySignal.onNext("")
        }

        override fun onCallEnd() {
            Log.i("XBX-Call", "call end")
        }

        override fun onUserEnter(userId: String?) {
            Log.i("XBX-Call", "$userId enter")
            if (!userId.isNullOrEmpty()) {
                enterSignal.onNext(userId)
            }
        }

        override fun onUserVoiceVolume(volumeMap: Map<String, Int>?) {
        }

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            Log.i("XBX-Call", "$userId video available")
            // Only null ids are dropped; an empty id is still emitted.
            if (userId != null) {
                videoAvailableSubject.onNext(VideoAvailability(userId, available))
            }
        }

        override fun onError(errCode: Int, errMsg: String?) {
            Log.e("XBX-Call", "onError -> code:$errCode, msg -> $errMsg")
        }
    }

    init {
        // removeListener passes this same listener instance to callEngine.removeDelegate, so it
        // must remain the object given here.
        callEngine.addDelegate(listener)
    }

    fun startCall(isAudio: Boolean) {
        callEngine.call(targetId, if (isAudio) 1 else 2)
    }

    fun accept() {
        callEngine.accept()
    }

    fun endCall() {
        callEngine.hangup()
    }

    /**
     * Sends the engine's reject rather than the hangup that endCall uses.
     */
    fun cancelCall() {
        callEngine.reject()
    }

    fun removeListener() {
        callEngine.removeDelegate(listener)
    }

    /**
     * The block is invoked once, at the time of the call, to supply the view passed to the engine;
     * the same holds for the other block parameters below.
     */
    fun setLocalView(block: () -> TXCloudVideoView) {
        callEngine.updateLocalView(block())
    }

    fun setHandsFree(enable: Boolean) {
        callEngine.setHandsFree(enable)
    }

    fun startLocalPreview(front: Boolean, block: () -> TXCloudVideoView) {
        callEngine.openCamera(front, block())
    }

    fun startRemoteView(userId: String, block: () -> TXCloudVideoView) {
        callEngine.startRemoteView(userId, block())
    }

    fun stopRemoteView(userId: String) {
        callEngine.stopRemoteView(userId)
    }

    fun switchCamera(front: Boolean) {
        callEngine.switchCamera(front)
    }

    fun setMute(mute: Boolean) {
        callEngine.setMicMute(mute)
    }

    fun stopLocalPreview() {
        callEngine.closeCamera()
    }

    fun setRemoteViewMode(userId: String, mode: Int, block: () -> TXCloudVideoView) {
        callEngine.updateRemoteView(userId, mode, block())
    }
}
