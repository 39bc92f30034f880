/*
 * Drives the order screens as a user would: the paged list with its tabs, the detail with its
 * countdown and sections, cancelling from a row and from the detail, and the payment methods
 * screen. Each test seeds the backend through OrdersKit.reset and OrdersRoutes, starts a screen,
 * and follows the activity that was started. It polls with idleUntil because backend replies
 * arrive off the main thread. rows lays a list out at a fixed size so that its child views exist
 * to read.
 */
package com.fentetia.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pay.PayEventBus
import app.comment.PayResult
import backend.BackendServer
import backend.OrdersRoutes
import com.fentetia.xbx.teacher.closeAll
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.order.OrdersKit.rows
import com.fentetia.xbx.teacher.tap
import com.fentetia.xbx.teacher.texts
import com.fentetia.order.pager.OrderActivity
import com.fentetia.order.pager.OrderDetailActivity
import com.fentetia.order.pager.PaymentsActivity
import core.UserRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pay.model.PayOrderRef

/** Orders: the list by tab, the detail, cancelling, the payments screen. */
@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {
    companion object {
        /** Before the app starts, so that its base URL is the backend stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    private val context by lazy { OrdersKit.host() }

    /**
     * Each tab's fragment is tagged f plus its index, and its root view is that tab's
     * RecyclerView. If the tab's fragment has not been created yet, the !! throws.
     */
    private fun OrderActivity.tabList(index: Int): RecyclerView =
        supportFragmentManager.findFragmentByTag("f$index")!!.requireView() as RecyclerView

    @Test
    fun orderList_pagesTheTabsOrders_unpaidRowsCountDown_aRowOpensTheDetail() {
        OrdersKit.reset(UserRole.USER)
        // Eleven paid orders plus one unpaid order make twelve, two more than the first page of
        // ten, so the second page must load on scroll.
        repeat(11) { OrdersRoutes.addOrder("p2", OrdersKit.TEACHER_ID, "Teacher Li", OrdersRoutes.PAID) }
        val unpaid = OrdersRoutes.addOrder("p1", OrdersKit.TEACHER_ID, "Teacher Li")
        OrdersKit.h5Page().toOrderListUI()
        val activity = follow<OrderActivity>()
        assertEquals(4, activity.binding.tabLayout.childCount)
        val list = activity.tabList(0)
        idleUntil { list.adapter!!.itemCount == 10 }
        val first = rows(list).first()
        // The unpaid order, added last, is the first row and carries the countdown and both of its
        // actions.
        assertTrue(first.texts().contains("订单编号：${unpaid.tradeNo}"))
        assertTrue(first.texts().any { it.startsWith("剩余支付时间 ") })
        assertTrue(first.texts().containsAll(listOf("立即支付", "取消订单")))
        list.scrollToPosition(9)
        // rows is called inside the condition so that each poll lays the scrolled list out again.
        // The load is complete once the adapter holds all twelve orders.
        idleUntil { rows(list).isNotEmpty() && list.adapter!!.itemCount == 12 }

        list.scrollToPosition(0)
        rows(list).first().performClick()
        val detail = follow<OrderDetailActivity>()
        // A row hands its trade number to the detail under the extra_target_id key.
        assertEquals(unpaid.tradeNo, detail.intent.getStringExtra("extra_target_id"))
    }

    @Test
    fun orderDetail_showsStatusCountdownAndSections_reloadsAfterPayment() {
        OrdersKit.reset(UserRole.USER)
        val order = OrdersRoutes.addOrder("p1", OrdersKit.TEACHER_ID, "Teacher Li")
        OrderDetailActivity.start(context, order.tradeNo)
        val detail = follow<OrderDetailActivity>()
        val header = detail.binding.itemOrderDetailHeader
        idleUntil { header.tvOrderStatus.text == "待支付" }
        assertTrue(header.tvOrderStatusTime.text.startsWith("剩余支付时间 00:"))
        val sections = rows(detail.binding.recyclerView).flatMap { it.texts() }
        assertTrue(sections.containsAll(listOf("课程信息", "课程名称", "数学一对一", "支付信息", "支付人手机号", BackendServer.SEED_MOBILE, "应付金额")))

        // Both halves of a payment are played here: the backend marks the order paid, then the pay
        // bus announces it. The detail reloads on the event and then shows the paid state.
        OrdersRoutes.notifyPaid(order.tradeNo)
        PayEventBus.postOrderPaid(PayOrderRef("p1", order.tradeNo), PayResult(order.tradeNo, PayResult.PAID))
        idleUntil { header.tvOrderStatus.text == "已支付" }
        // Once the order is paid, the cancel button is reused for writing an evaluation, and the
        // pay button is gone.
        assertEquals("写评价", header.btnCancel.text)
        assertEquals(View.GONE, header.btnPay.visibility)

        // Leaving an unpaid order's detail stops its countdown.
        OrderDetailActivity.start(context, OrdersRoutes.addOrder("p2", OrdersKit.TEACHER_ID, "Teacher Li").tradeNo)
        // This view is kept after its activity is destroyed. More than a second of real time
        // passes, so a countdown that was still running would have changed the text.
        val left = follow<OrderDetailActivity>().binding.itemOrderDetailHeader.tvOrderStatusTime
        idleUntil { left.text.startsWith("剩余支付时间 00:") }
        closeAll()
        val shown = left.text.toString()
        Thread.sleep(1100)
        idle()
        assertEquals(shown, left.text.toString())
    }

    @Test
    fun cancel_fromTheListRow_andFromTheDetail() {
        OrdersKit.reset(UserRole.USER)
        val inList = OrdersRoutes.addOrder("p1", OrdersKit.TEACHER_ID, "Teacher Li")
        OrderActivity.start(context)
        val activity = follow<OrderActivity>()
        val list = activity.tabList(0)
        idleUntil { list.adapter!!.itemCount == 1 }
        // Cancelling from a row asks for confirmation in a dialog. tap searches the dialog that is
        // showing before the activity's views.
        tap(rows(list).first(), "取消订单")
        tap(activity.window.decorView, "确定")
        // Waits for both the backend's status and the row's redrawn text.
        idleUntil { OrdersRoutes.order(inList.tradeNo)!!.payStatus == OrdersRoutes.CANCELLED && rows(list).first().texts().contains("订单已取消") }

        val inDetail = OrdersRoutes.addOrder("p2", OrdersKit.TEACHER_ID, "Teacher Li")
        OrderDetailActivity.start(context, inDetail.tradeNo)
        val detail = follow<OrderDetailActivity>()
        idleUntil { detail.binding.itemOrderDetailHeader.tvOrderStatus.text == "待支付" }
        detail.binding.itemOrderDetailHeader.btnCancel.performClick()
        idle()
        // The confirm label is read from the app's resources instead of being written out.
        tap(detail.window.decorView, detail.getString(app.R.string.confirm))
        // A cancel confirmed from the detail closes the detail.
        idleUntil { detail.isFinishing }
        assertEquals(OrdersRoutes.CANCELLED, OrdersRoutes.order(inDetail.tradeNo)!!.payStatus)
    }

    @Test
    fun payments_showsItsThreeRows() {
        OrdersKit.reset(UserRole.USER)
        PaymentsActivity.start(context)
        val activity = follow<PaymentsActivity>()
        val texts = rows(activity.binding.recyclerView).flatMap { it.texts() }
        assertTrue(texts.containsAll(listOf("微信支付", "支付宝", "家长代付")))
        assertEquals("支付方式", activity.binding.toolbar.tvTitle.text)
    }
}
