/*
 * Extends CallViewModel for video by fixing isAudio to false and exposing the inherited call
 * state, user, controller streams and operations to the video screen. Views are passed as lambdas,
 * so the controller obtains each TXCloudVideoView only when it needs one. The local preview is
 * started by startPreview and stopped by setVideoEnabled(false) or release.
 */
package app.viewmodel

import app.call.CallState
import app.call.VideoAvailability
import com.fentetia.im.data.bean.IMUserInfo
import com.tencent.rtmp.ui.TXCloudVideoView
import io.reactivex.rxjava3.core.Observable
import viewmodel.CallViewModel

/**
 * The video call's view model: the call of [CallViewModel] plus the camera and the video views.
 * The activity creates it with the target; its fragments get the same instance from the activity.
 */
class VideoCallViewModel(user: IMUserInfo) : CallViewModel(user) {
    override val isAudio: Boolean = false

    /** The call's other party. */
    val currentState: IMUserInfo
        get() = user

    fun callState(): Observable<CallState> = callState

    fun remoteVideoAvailable(): Observable<VideoAvailability> = controller.videoAvailable

    fun onUserExit(): Observable<String> = controller.exitSignal

    fun startPreview(front: Boolean, view: () -> TXCloudVideoView) {
        controller.startLocalPreview(front, view)
    }

    fun resumePreview(view: () -> TXCloudVideoView) {
        controller.setLocalView(view)
    }

    fun switchVideo(userId: String, mode: Int, view: () -> TXCloudVideoView) {
        controller.setRemoteViewMode(userId, mode, view)
    }

    fun startRemoteVideo(userId: String, view: () -> TXCloudVideoView) {
        controller.startRemoteView(userId, view)
    }

    fun stopRemoteVideo(userId: String) {
        controller.stopRemoteView(userId)
    }

    /** Turns the camera off; on, it leaves the preview that startPreview began running. */
    fun setVideoEnabled(enabled: Boolean) {
        if (!enabled) controller.stopLocalPreview()
    }

    /**
     * Stops the local preview, the same call as disabling video. Remote views are stopped one user
     * at a time through stopRemoteVideo.
     */
    fun release() {
        controller.stopLocalPreview()
    }
}
