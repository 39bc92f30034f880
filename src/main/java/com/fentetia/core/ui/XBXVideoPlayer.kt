/*
 * Extends the GSY standard player with themed layouts for the player, its progress dialog and its
 * volume dialog, plus themed play and pause icons. It also reports watch progress. reportProgress
 * reads the current position and the duration from the player and sends them through a lazily
 * created VideoService. The request result is ignored.
 */
package com.fentetia.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import bh.VideoService
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import api.getApiManager
import resources.ThemeResources
import app.extensions.applySchedulers
import app.extensions.convertMini

class XBXVideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * This is built on the first reportProgress that gets past its checks, so creating the view
     * makes no service.
     */
    private val service by lazy {
        getApiManager().createService(VideoService::class.java)
    }

    fun reportProgress(videoId: String?) {
        if (videoId.isNullOrEmpty()) {
            return
        }
        val time = currentPositionWhenPlaying
        val total = duration
        // A zero position or duration sends nothing, and the zero-duration check also keeps the
        // division below from dividing by zero.
        if (time == 0 || total == 0) {
            return
        }

        // This is an integer percentage rounded down; for example, position 45000 of duration
        // 120000 gives 4500000 / 120000 = 37.
        val percent = time * 100 / total
        service.saveProgress(time, percent, videoId)
                .convertMini()
                .applySchedulers()
                .subscribe()

    }

    override fun getLayoutId(): Int {
        return ThemeResources.Layout.layout_video_player
    }

    override fun getProgressDialogLayoutId(): Int {
        return ThemeResources.Layout.layout_video_progress_dialog
    }

    override fun getVolumeLayoutId(): Int {
        return ThemeResources.Layout.layout_video_volume_dialog
    }


    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            // The playing state shows the pause icon, and every other state shows the play icon.
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setImageResource(ThemeResources.Drawable.ic_video_pause)
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                imageView.setImageResource(ThemeResources.Drawable.ic_video_play)
            } else {
                imageView.setImageResource(ThemeResources.Drawable.ic_video_play)
            }
        }
    }
}
