/*
 * Shows the sign-up detail list for one event center id. The first page combines the center's
 * header data with page one of the sign-up records; later pages add records only. Observable.zip
 * waits for both repository calls, and EventDataCombiner puts the header first. The adapter maps
 * EventTopData and SignUpRecord to their own row binders, and every request carries
 * TokenStore.userId.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.auth.TokenStore
import app.extensions.withArguments
import app.model.event.EventTopData
import app.model.event.SignUpRecord
import app.ui.adapter.EventDataAdapter
import app.ui.adapter.EventTopDataAdapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import com.drakeet.multitype.MultiTypeAdapter
import ui.fragment.BaseListFragment

//报名详情
class EventDetailFragment : BaseListFragment<Any>() {
    private val accountRepository: AccountRepository by lazy { AccountRepository() }


    private var eventCenterId: String = ""

    override fun initWidgets() {
        eventCenterId = arguments?.getString("event_center_id") ?: ""
        super.initWidgets()
    }

    private fun getRepository(): AccountRepository {
        return accountRepository
    }

    override fun loadEvents(pager: Int): Observable<List<Any>> {
        // Any page value of 1 or below, including 0, reloads the header together with page 1. Page
        // 2 fetches only the records for page 2.
        return if (pager <= 1) loadAllEvents() else loadEventPage(pager)
    }

    private fun loadAllEvents(): Observable<List<Any>> {

        // zip pairs the emissions of both sources in order and fails if either source fails.
        return Observable.zip(
                getRepository().getEventTopData(eventCenterId, TokenStore.userId),
                getRepository().getEventData(eventCenterId, TokenStore.userId, 1),
                EventDataCombiner
        )
    }

    private object EventDataCombiner : BiFunction<EventTopData, List<SignUpRecord>, List<Any>> {
        override fun apply(
                t1: EventTopData, t2: List<SignUpRecord>
        ): List<Any> {
            return combine(t1, t2)
        }

        private fun combine(
                eventTopData: EventTopData, eventData: List<SignUpRecord>
        ): List<Any> {
            // The header goes first so it renders above the records. For example, 3 records give a
            // list of 4 items.
            val list = ArrayList<Any>()
            list.add(eventTopData)
            list.addAll(eventData)
            return list
        }
    }

    private fun loadEventPage(pager: Int): Observable<List<Any>> {

        return getRepository().getEventData(eventCenterId, TokenStore.userId, pager).map(
                EventListMapper
        )
    }

    override fun setupAdapter(recyclerView: RecyclerView, adapter: MultiTypeAdapter) {
        adapter.register(EventTopData::class.java, EventTopDataAdapter())
        adapter.register(SignUpRecord::class.java, EventDataAdapter())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private object EventListMapper : Function<List<SignUpRecord>, List<Any>> {
        override fun apply(t: List<SignUpRecord>): List<Any> {
            // This only widens the records' element type to Any, the type the base list expects;
            // the same list is returned.
            return t
        }
    }

    companion object {
        fun newInstance(activityId: String): Fragment {
            return EventDetailFragment().withArguments {
                putString("event_center_id", activityId)
            }
        }
    }

}
