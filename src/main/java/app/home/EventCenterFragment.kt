/*
 * Shows a paged list of events from AccountRepository for one status code, which newInstance
 * stores in the arguments and initWidgets reads back. Each row is drawn by EventCenterAdapter. One
 * callback opens the course by event id; the other builds a web share for the event and shows it
 * in a ShareDialog. The last dialog shown is kept so that activity results reaching this fragment
 * are passed on to it.
 */
package app.home

import android.content.Intent
import androidx.fragment.app.Fragment
import app.account.AccountRepository
import app.auth.TokenStore
import app.extensions.withArguments
import app.model.event.Event
import app.share3.ShareDialog
import app.share.content.ShareWeb
import app.ui.adapter.EventCenterAdapter
import app.ui.titlebar.H5Urls
import app.ui.titlebar.RouteNavigator
import io.reactivex.rxjava3.core.Observable
import com.drakeet.multitype.MultiTypeAdapter
import ui.fragment.BaseListFragment
import androidx.recyclerview.widget.RecyclerView

//报名中心
class EventCenterFragment : BaseListFragment<Event>() {

    private val accountRepository: AccountRepository by lazy { AccountRepository() }

    private var eventCenterStatus: Int = 100
    override fun initWidgets() {
        // This is assigned before super.initWidgets runs. A missing argument gives 100, the same
        // value as the field default.
        eventCenterStatus = arguments?.getInt("extra_event_center_status") ?: 100
        super.initWidgets()
    }

    private fun getRepository(): AccountRepository {
        return accountRepository
    }

    override fun loadEvents(pager: Int): Observable<List<Event>> {
        return getRepository().getEventCenterList(eventCenterStatus, pager)
    }

    override fun setupAdapter(recyclerView: RecyclerView, adapter: MultiTypeAdapter) {
        adapter.register(
                Event::class.java,
                EventCenterAdapter(
                        { eventId ->
                            RouteNavigator.openCourse(
                                    requireContext(),
                                    eventId
                            )
                        },
                        { center -> showEventDialog(center) }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the most recently shown dialog receives the result; before any dialog is shown this
        // does nothing.
        dialog?.forwardActivityResult(requestCode, resultCode, data)
    }

    private var dialog: ShareDialog? = null

    /**
     * WebPage 活动分享
     */
    private fun showEventDialog(event: Event) {
        val url = H5Urls.activityUrl + "?id=" + event.id + "&userId=" + TokenStore.userId
        // Each share field uses its share-specific value when non-empty, then a fallback, then an
        // empty string. For example, an empty shareTitle with name "Art" gives the title "Art";
        // both null give "".
        val title = event.shareTitle?.takeIf { it.isNotEmpty() } ?: event.name ?: ""
        val shareWeb = ShareWeb(
                url = url,
                title = title,
                imageUrl = event.shareImageUrl?.takeIf { it.isNotEmpty() } ?: event.headerImageUrl ?: "",
                description = event.shareDesc?.takeIf { it.isNotEmpty() } ?: event.name ?: ""
        )
        dialog = ShareDialog.ShareDialogBuilder(requireActivity()).withShareData(shareWeb).create()
        dialog?.show()
    }

    companion object {
        fun newInstance(eventCenterStatus: Int): Fragment {
            return EventCenterFragment().withArguments {
                putInt("extra_event_center_status", eventCenterStatus)
            }
        }
    }

}
