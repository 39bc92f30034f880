// Stands in for GSYVideoPlayer's PlayerFactory (com.shuyu.gsyvideoplayer.player): the player kernel the
// app registers. The stand-in player always plays through MediaPlayer; the choice is kept for reading.
package com.shuyu.gsyvideoplayer.player

object PlayerFactory {
    private var manager: Class<*>? = null

    @JvmStatic
    fun setPlayManager(playManager: Class<*>) {
        manager = playManager
    }

    @JvmStatic
    fun getPlayManager(): Class<*>? = manager
}
