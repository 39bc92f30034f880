/*
 * Sets Exo2PlayerManager as the player manager class on PlayerFactory through the static
 * initPlayer; the class holds no state.
 */
package core

import com.shuyu.gsyvideoplayer.player.PlayerFactory
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * 播放器配置。
 */
class PlayerSetup {

    companion object {
        /**
         * 注册 Exo2 播放器实现。
         */
        fun initPlayer() {
            PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        }
    }
}
