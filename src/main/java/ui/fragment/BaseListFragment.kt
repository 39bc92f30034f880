/*
 * Builds a SmartRefreshLayout that wraps a RecyclerView in code and drives both from
 * loadEvents(page). Subclasses register their item binders in setupAdapter, while the base owns
 * the item list and the page counter. Each load is disposed with the fragment's lifecycle through
 * AutoDispose.
 */
package ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.core.Observable
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A list that loads page by page: pull to refresh reloads page 1, loading more appends the next
 * page. A page shorter than PAGE_SIZE is the last one.
 */
abstract class BaseListFragment<T : Any> : BaseFragment() {

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    val adapter = MultiTypeAdapter()
    /**
     * Typed as Any so that binders for several item types can share one list in the
     * MultiTypeAdapter.
     */
    private val items = ArrayList<Any>()
    /**
     * The last page that loaded successfully; loading more asks for page + 1.
     */
    private var page = 1

    abstract fun loadEvents(page: Int): Observable<List<T>>

    abstract fun setupAdapter(recyclerView: RecyclerView, adapter: MultiTypeAdapter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        recyclerView = RecyclerView(inflater.context)
        refreshLayout = SmartRefreshLayout(inflater.context)
        refreshLayout.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return refreshLayout
    }

    override fun initWidgets() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.items = items
        setupAdapter(recyclerView, adapter)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { load(1) }
        refreshLayout.setOnLoadMoreListener { load(page + 1) }
        load(1)
    }

    private fun load(page: Int) {
        loadEvents(page)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ list ->
                this.page = page
                // A page-1 result replaces the list, so refreshing after three loaded pages drops
                // back to only the first page's items.
                if (page == 1) items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
                refreshLayout.finishRefresh()
                // A short page ends paging: 7 items turn load-more off, while exactly 10 keep it
                // on even if the next page comes back empty.
                if (list.size < PAGE_SIZE) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
            }, { error ->
                refreshLayout.finishRefresh(false)
                // Both indicators stop as failed because either gesture may have started the load;
                // page keeps its old value, so a retry asks for the same page.
                refreshLayout.finishLoadMore(false)
                showToast(error.message)
            })
    }

    companion object {
        /**
         * Has to match the page length the server returns from loadEvents, or paging stops early
         * or never reports its end.
         */
        const val PAGE_SIZE = 10
    }
}
