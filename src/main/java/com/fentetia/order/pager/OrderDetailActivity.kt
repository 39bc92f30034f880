/*
 * Shows one order's details and lets the user pay, cancel or go to evaluations, depending on its
 * pay status. The trade number from the intent drives loadDetail, which stores the result in
 * detail and draws it with renderDetail. Pay events, evaluation events and the end of the unpaid
 * countdown all call loadDetail again. Button handlers read the cached detail and do nothing until
 * a load has succeeded. Network and bus subscriptions end at ON_DESTROY, while the countdown is
 * disposed by hand in onDestroy.
 */
package com.fentetia.order.pager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.adapter.DetailAdapter
import com.drakeet.multitype.MultiTypeAdapter
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fentetia.core.base.BaseVBActivity
import core.CountdownTimer
import core.RoleStore
import core.UserRole
import app.ui.binding3.OrderDetailBinding
import ui.dialog.ConfirmDialog
import events.OrderEvaluateBus
import app.extensions.formatStringRes
import app.extensions.stringRes
import app.extensions.visible
import io.reactivex.rxjava3.disposables.Disposable
import app.comment.DetailSection
import app.comment.Order
import app.comment.OrderDetail
import app.net.ApiObserver
import app.net.BaseResponse
import app.net.EmptyObserver
import app.pay.PayEventBus
import app.repository.OrderRepository
import res.R
import app.ui.titlebar.RouteNavigator
import app.zip.TimeFormat

class OrderDetailActivity : BaseVBActivity<OrderDetailBinding>() {

    companion object {
        fun start(context: Context, orderTradeNo: String) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("extra_target_id", orderTradeNo)
            context.startActivity(intent)
        }
    }

    private val repository by lazy { OrderRepository() }
    private val countdownTimer = CountdownTimer()

    private var orderTradeNo: String? = null
    /**
     * Latest detail from the server; it is null until the first load succeeds, and every handler
     * returns early while it is null.
     */
    private var detail: OrderDetail? = null
    private var countdownSubscription: Disposable? = null

    /**
     * This is the backing list given to adapter. renderDetail clears and refills it in place, so
     * the same instance must stay attached to the adapter.
     */
    private lateinit var items: MutableList<DetailSection>
    private lateinit var adapter: MultiTypeAdapter

    override fun inflateBinding() = OrderDetailBinding.inflate(layoutInflater)

    override fun loadData() {
        // A missing extra gives an empty string, not null, so loadDetail still sends a request.
        orderTradeNo = intent.getStringExtra("extra_target_id") ?: ""
        observeEvents()
        // After an evaluation event, the detail is reloaded so the header buttons are redrawn from
        // the new data.
        OrderEvaluateBus.observe()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { loadDetail() }
        loadDetail()
    }

    override fun initWidgets() {
        binding.toolbar.tvTitle.text = getString(R.string.order_detail)
        initList()
    }

    override fun bindListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.itemOrderDetailHeader.btnPay.setOnClickListener { payOrder() }
        binding.itemOrderDetailHeader.btnCancel.setOnClickListener { handleCancelButton() }
    }

    private fun cancelOrder() {
        // This needs a loaded detail. The screen closes only when the cancel request emits a
        // response.
        val orderId = detail?.orderId ?: return
        repository.cancelOrder(orderId)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<BaseResponse>() {
                override fun onNext(t: BaseResponse) {
                    finish()
                }
            })
    }

    // Status 0 asks to cancel the order, status 1 opens the evaluation screens.
    private fun handleCancelButton() {
        val order = detail ?: return

        when (order.payStatus) {
            0 -> {
                ConfirmDialog.Builder(context)
                    .setMessage(R.string.cancel_order_confirm)
                    .setPositiveButton(R.string.confirm) { cancelOrder() }
                    .setNegativeButton(R.string.cancel)
                    .withCancelOnTouchOutside(false)
                    .build()
                    .show()
            }

            1 -> {
                // When isCommentable is true, renderDetail has labelled this button as view
                // evaluation, so this opens the list. Otherwise it opens the writing screen with
                // an Order built from this detail's trade number, name and teacher name.
                if (order.isCommentable()) {
                    EvalListActivity.start(context, order.teacherId ?: "")
                } else {
                    val evalOrder = Order(order.outTradeNo, order.name, order.teacherName)
                    WriteEvalActivity.start(
                        context,
                        order.teacherId ?: "",
                        evalOrder
                    )
                }
            }
        }
    }

    private fun payOrder() {
        val data = detail ?: return
        // Only an order in status 0 goes to the purchase flow; for any other status the tap does
        // nothing.
        if (data.payStatus == 0) {
            RouteNavigator.openPackagePurchase(context, data.goodsId)
        }
    }

    private fun loadDetail() {
        // Without a trade number nothing is requested. Each success replaces detail before
        // rendering, so the handlers act on the same data the screen shows.
        val tradeNo = orderTradeNo ?: return
        repository.getOrderDetail(tradeNo)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<OrderDetail>() {
                override fun onNext(t: OrderDetail) {
                    detail = t
                    renderDetail(t)
                }
            })
    }

    private fun initList() {
        items = ArrayList()
        adapter = MultiTypeAdapter()
        adapter.items = items
        adapter.register(DetailSection::class.java, DetailAdapter())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun observeEvents() {
        PayEventBus.orderPay
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { loadDetail() }
        // This only patches the cached status without redrawing. The next button tap sees the new
        // value, while the header keeps its old texts until a reload.
        PayEventBus.payResult
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { detail?.payStatus = it.payStatus }
    }

    private fun renderDetail(detail: OrderDetail) {
        items.clear()
        items.addAll(detail.getSections())
        adapter.notifyDataSetChanged()

        val statusText: String
        // Status 0 shows pay and cancel and starts the countdown from remainingSeconds, which must
        // be non-null for such orders. Status 1 hides pay and turns cancel into write evaluation.
        // Any other status hides both buttons.
        when (detail.payStatus) {
            0 -> {
                binding.itemOrderDetailHeader.btnPay.text = stringRes(R.string.pay_now)
                binding.itemOrderDetailHeader.btnCancel.text = stringRes(R.string.cancel_order)
                statusText = stringRes(R.string.order_status_unpaid)
                startCountdown(detail.remainingSeconds!!)
            }

            1 -> {
                binding.itemOrderDetailHeader.btnPay.text = stringRes(R.string.pay_button_paid)
                binding.itemOrderDetailHeader.btnPay.visible(false)
                binding.itemOrderDetailHeader.tvOrderStatusTime.visible(false)
                binding.itemOrderDetailHeader.btnCancel.visible(true)
                binding.itemOrderDetailHeader.btnCancel.text = stringRes(R.string.write_evaluation)
                statusText = stringRes(R.string.order_status_paid)
            }

            else -> {
                binding.itemOrderDetailHeader.btnPay.visible(false)
                binding.itemOrderDetailHeader.btnCancel.visible(false)
                binding.itemOrderDetailHeader.tvOrderStatusTime.visible(false)
                statusText = stringRes(R.string.order_status_closed)
            }
        }

        // This runs after the status branch, so it overrides the write evaluation text. It changes
        // the text only, not visibility.
        if (detail.isCommentable()) {
            binding.itemOrderDetailHeader.btnCancel.text = stringRes(R.string.view_evaluation)
        }

        // Teachers never see the pay button.
        if (RoleStore.role == UserRole.TEACHER) {
            binding.itemOrderDetailHeader.btnPay.visible(false)
            // A teacher keeps the second button only when isCommentable is true, so they can view
            // evaluations but not cancel or write one.
            if (!detail.isCommentable()) {
                binding.itemOrderDetailHeader.btnCancel.visible(false)
            }
        }

        binding.itemOrderDetailHeader.tvOrderStatus.text = statusText
        // The time line gets the status text too; for an unpaid order, the countdown overwrites it
        // on each tick.
        binding.itemOrderDetailHeader.tvOrderStatusTime.text = statusText
    }

    /**
     * This subscription is not tied to the lifecycle. Its handle is kept in countdownSubscription,
     * which onDestroy disposes.
     */
    @SuppressLint("AutoDispose")
    private fun startCountdown(time: Int) {
        // cancelTimer runs before the range check, so it is called even when time is zero or
        // negative, and in that case no new countdown starts.
        countdownTimer.cancelTimer()
        if (time <= 0) return

        countdownTimer.countdown(time)
            .doOnSubscribe { countdownSubscription = it }
            .subscribe(object : EmptyObserver<Int>() {
                override fun onNext(t: Int) {
                    // At zero, the header shows the timeout text and the detail is reloaded. For
                    // example, t = 90 shows the pay countdown format filled with TimeFormat's text
                    // for 90.
                    if (t <= 0) {
                        binding.itemOrderDetailHeader.tvOrderStatusTime.text = stringRes(R.string.order_timeout)
                        loadDetail()
                    } else {
                        binding.itemOrderDetailHeader.tvOrderStatusTime.text =
                            formatStringRes(R.string.pay_countdown_format, TimeFormat.formatCountdown(t))
                    }
                }
            })
    }

    override fun onDestroy() {
        countdownSubscription?.dispose()
        super.onDestroy()
    }
}
