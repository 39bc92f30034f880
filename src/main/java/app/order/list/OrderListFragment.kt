/*
 * Shows one pay status's orders in a code-built RecyclerView and pages them from OrderRepository.
 * Loads are started by the first view, by reaching the list end, and by pay and evaluation events,
 * while page, hasMore and loading decide whether a request may start. Rows are routed by each
 * order's own payStatus to the unpaid, paid or cancelled adapter, and a cancel updates the row in
 * place instead of reloading.
 */
package app.order.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.TokenStore
import app.comment.Order
import app.comment.isCommented
import app.net.ApiObserver
import app.net.BaseResponse
import app.order.adapter.OrderCancelledAdapter
import app.order.adapter.PaidOrderAdapter
import app.order.adapter.UnpaidOrderAdapter
import app.pay.PayEventBus
import app.repository.OrderRepository
import app.ui.titlebar.RouteNavigator
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.fentetia.order.pager.EvalListActivity
import com.fentetia.order.pager.WriteEvalActivity
import events.OrderEvaluateBus

/**
 * One tab of OrderActivity: the orders of one pay status (100 all, 0 unpaid, 1 paid, -2
 * cancelled), a page at a time; the next page loads when the list reaches its end.
 */
class OrderListFragment : Fragment() {

    companion object {
        private const val CANCELLED = -2

        /**
         * The status travels in the arguments so it survives the fragment being recreated.
         */
        fun newInstance(payStatus: Int): Fragment = OrderListFragment().apply {
            arguments = Bundle().apply { putInt("extra_pay_status", payStatus) }
        }
    }

    private val repository = OrderRepository()
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter(items)
    /**
     * Holds 100 until onCreateView reads the argument; getInt gives 0 when the key is absent.
     */
    private var payStatus = 100
    private var page = 1
    private var hasMore = true
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        payStatus = requireArguments().getInt("extra_pay_status")
        // One class has three adapters. The linker picks by payStatus: 0 is unpaid, 1 is paid, and
        // any other value, including -2 and null, gets the cancelled row.
        adapter.register(Order::class).to(
            UnpaidOrderAdapter({ RouteNavigator.openPackagePurchase(requireContext(), it) }, ::cancel),
            PaidOrderAdapter(::evaluate),
            OrderCancelledAdapter()
        ).withKotlinClassLinker { _, order ->
            when (order.payStatus) {
                0 -> UnpaidOrderAdapter::class
                1 -> PaidOrderAdapter::class
                else -> OrderCancelledAdapter::class
            }
        }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OrderListFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires on every scroll while the list cannot move further down; load's guard
                    // turns the repeats into no-ops.
                    if (!recyclerView.canScrollVertically(1)) load()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both buses trigger a full reload and are disposed when the view lifecycle reaches
        // ON_DESTROY.
        OrderEvaluateBus.observe()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { refresh() }
        PayEventBus.orderPay
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { refresh() }
        refresh()
    }

    private fun refresh() {
        page = 1
        hasMore = true
        // Clearing loading lets a refresh start even while a page request is still pending.
        loading = false
        load()
    }

    private fun load() {
        if (loading || !hasMore) return
        loading = true
        // The page number is captured so the response is applied to the page it asked for; only
        // page 1 clears the list first.
        val pageNum = page
        repository.getOrderList(payStatus, pageNum, TokenStore.userId.orEmpty())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<List<Order>>() {
                override fun onNext(t: List<Order>) {
                    if (pageNum == 1) items.clear()
                    items.addAll(t)
                    adapter.notifyDataSetChanged()
                    // An empty page ends paging until the next refresh. After page 3 returns
                    // nothing, hasMore is false and page becomes 4, but load returns at once.
                    hasMore = t.isNotEmpty()
                    page = pageNum + 1
                }

                override fun onFinish() {
                    loading = false
                }
            })
    }

    /** Cancels an unpaid order; the unpaid tab drops its row, the others show it cancelled. */
    private fun cancel(order: Order, position: Int) {
        val orderId = order.orderId ?: return
        repository.cancelOrder(orderId)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<BaseResponse>() {
                override fun onNext(t: BaseResponse) {
                    // indexOf matches by equality, so it finds the row even if positions shifted.
                    // When the order is no longer found, the position passed in with the click is
                    // tried, and the bounds check drops a stale one.
                    val index = items.indexOf(order).takeIf { it >= 0 } ?: position
                    if (index !in items.indices) return
                    if (payStatus == 0) {
                        items.removeAt(index)
                        adapter.notifyItemRemoved(index)
                    } else {
                        // The copy with payStatus -2 is routed to the cancelled adapter by the
                        // linker, and remainingSeconds is cleared with it.
                        items[index] = order.copy(payStatus = CANCELLED, remainingSeconds = null)
                        adapter.notifyItemChanged(index)
                    }
                }
            })
    }

    /** The paid row's button: the teacher's evaluations once commented, else write one. */
    private fun evaluate(order: Order, position: Int) {
        if (order.isCommented()) {
            EvalListActivity.start(requireContext(), order.teacherId.orEmpty())
        } else {
            WriteEvalActivity.start(requireContext(), order.teacherId.orEmpty(), order)
        }
    }
}
