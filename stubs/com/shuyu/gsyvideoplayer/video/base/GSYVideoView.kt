// Stands in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer), which Maven does not serve:
// the play state and position the app reads, kept over android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.video.base

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class GSYVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    protected var mCurrentState = CURRENT_STATE_NORMAL

    protected var mediaPlayer: MediaPlayer? = null

    private val started get() = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE

    /** Milliseconds played, 0 before playback starts. */
    open val currentPositionWhenPlaying: Int
        get() = if (started) mediaPlayer?.currentPosition ?: 0 else 0

    /** Milliseconds of the video, 0 until it is prepared. */
    open val duration: Int
        get() = if (started) mediaPlayer?.duration ?: 0 else 0

    companion object {
        const val CURRENT_STATE_NORMAL = 0
        const val CURRENT_STATE_PREPAREING = 1
        const val CURRENT_STATE_PLAYING = 2
        const val CURRENT_STATE_PAUSE = 5
        const val CURRENT_STATE_AUTO_COMPLETE = 6
        const val CURRENT_STATE_ERROR = 7
    }
}
