/*
 * Swaps the call page fragment inside call_page_container with commitNow, so the new page is in
 * place when the call returns. The video flag is passed to the call-in and call-out pages.
 * Subclasses can override it and showActive, and show their own pages through showPage.
 */
package audiocall

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import res.R

/** Shows the audio call screen's page (call-in, call-out or active) in R.id.call_page_container. */
open class AudioPagerManager(private val fragmentManager: FragmentManager) {
    protected open val video = false

    private fun show(page: Fragment) {
        fragmentManager.beginTransaction().replace(R.id.call_page_container, page).commitNow()
    }

    fun showCallIn() = show(CallInFragment.newInstance(video))

    fun showCallOut() = show(CallOutFragment.newInstance(video))

    open fun showActive() = show(AudioActiveFragment())

    protected fun showPage(page: Fragment) = show(page)
}
