package ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.uiScheduler
import app.net.ToastApiObserver
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fentetia.core.ui.widget.LoadingLayout
import com.fentetia.xbx.teacher.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.core.Observable
import ui.adapter.MultiTypeAdapter

/**
 * A paged list: pull to refresh loads page 1, scrolling to the end loads the next page. Subclasses
 * give the pages (loadEvents) and register their item types (setupAdapter).
 */
abstract class BaseListFragment<T : Any> : BaseFragment() {

    protected lateinit var loadingLayout: LoadingLayout
    protected lateinit var refreshLayout: SmartRefreshLayout
    protected lateinit var recyclerView: RecyclerView
    protected val adapter = MultiTypeAdapter()
    private val items = ArrayList<Any>()
    private var page = 1

    abstract fun loadEvents(pager: Int): Observable<List<T>>

    abstract fun setupAdapter(recyclerView: RecyclerView, adapter: MultiTypeAdapter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_base_list, container, false)

    override fun initWidgets() {
        val root = requireView()
        loadingLayout = root.findViewById(R.id.baseListLoading)
        refreshLayout = root.findViewById(R.id.baseListRefresh)
        recyclerView = root.findViewById(R.id.baseListRecycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        setupAdapter(recyclerView, adapter)
        adapter.items = items
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { load(1) }
        refreshLayout.setOnLoadMoreListener { load(page + 1) }
    }

    override fun initData() {
        load(1)
    }

    private fun load(pager: Int) {
        loadEvents(pager)
            .observeOn(uiScheduler)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe(object : ToastApiObserver<List<T>>() {
                override fun onNext(t: List<T>) {
                    if (pager == 1) items.clear()
                    items.addAll(t)
                    page = pager
                    adapter.notifyDataSetChanged()
                    if (t.isEmpty() && pager > 1) refreshLayout.finishLoadMoreWithNoMoreData()
                }

                override fun onFinish() {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    loadingLayout.showResult(items.isEmpty())
                }
            })
    }
}
