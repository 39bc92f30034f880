// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer), which Maven does
// not serve: inflates the layout the subclass names, shows the video in its "surface_container" and
// plays, pauses and resumes it with MediaPlayer when the "start" view is tapped.
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

open class StandardGSYVideoPlayer : GSYVideoView {

    @JvmField
    protected var mStartButton: View? = null

    private var url: String? = null
    private val surface: SurfaceView

    constructor(context: Context, fullFlag: Boolean) : super(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        surface = SurfaceView(context)
        (findViewById<ViewGroup>(idOf("surface_container")) ?: this).addView(surface, 0)
        mStartButton = findViewById(idOf("start"))
        mStartButton?.setOnClickListener { clickStart() }
        updateStartImage()
    }

    private fun idOf(name: String) = resources.getIdentifier(name, "id", context.packageName)

    open fun getLayoutId(): Int = 0

    open fun getProgressDialogLayoutId(): Int = 0

    open fun getVolumeLayoutId(): Int = 0

    protected open fun updateStartImage() {}

    /**
     * cacheWithPlay and title are ignored here, so nothing is cached and no title is shown, unlike
     * the library's setUp.
     */
    open fun setUp(url: String, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url
        return true
    }

    open fun startPlayLogic() {
        val source = url ?: return
        release()
        mCurrentState = CURRENT_STATE_PREPAREING
        mediaPlayer = MediaPlayer().apply {
            setDataSource(source)
            surface.holder.surface?.takeIf { it.isValid }?.let { setSurface(it) }
            setOnPreparedListener { changeState(CURRENT_STATE_PLAYING); it.start() }
            setOnCompletionListener { changeState(CURRENT_STATE_AUTO_COMPLETE) }
            setOnErrorListener { _, _, _ -> changeState(CURRENT_STATE_ERROR); true }
            prepareAsync()
        }
        surface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                mediaPlayer?.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
        })
    }

    private fun clickStart() {
        when (mCurrentState) {
            CURRENT_STATE_PLAYING -> mediaPlayer?.pause().also { changeState(CURRENT_STATE_PAUSE) }
            CURRENT_STATE_PAUSE -> mediaPlayer?.start().also { changeState(CURRENT_STATE_PLAYING) }
            CURRENT_STATE_PREPAREING -> Unit
            else -> startPlayLogic()
        }
    }

    private fun changeState(state: Int) {
        mCurrentState = state
        updateStartImage()
    }

    open fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        changeState(CURRENT_STATE_NORMAL)
    }
}
