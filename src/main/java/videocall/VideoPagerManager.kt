/*
 * Reuses the audio call screen's pager for a video call and changes only the page shown once the
 * call is running.
 */
package videocall

import androidx.fragment.app.FragmentManager
import app.videocall.VideoCallRunningFragment
import audiocall.AudioPagerManager

/** The video call screen's pages: the call-in and call-out pages of the audio screen, and the running video page. */
class VideoPagerManager(fragmentManager: FragmentManager) : AudioPagerManager(fragmentManager) {
    override val video = true

    override fun showActive() = showPage(VideoCallRunningFragment.newInstance())
}
