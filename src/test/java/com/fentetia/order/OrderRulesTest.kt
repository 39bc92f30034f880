/*
 * Checks the order rules end to end under Robolectric. Each test resets the backend and the login
 * through OrdersKit.reset, seeds orders with OrdersRoutes, and starts a screen from the host
 * activity. It then follows the started activity and polls the main looper with idleUntil until
 * the backend's replies land. The countdown test swaps RxJava's computation scheduler for a
 * TestScheduler so that the detail's one-second ticks advance only by hand. Assertions read both
 * the views and the orders and evaluations the backend stores.
 */
package com.fentetia.order

import androidx.recyclerview.widget.RecyclerView
import app.comment.Order
import app.pay.PayEventBus
import app.repository.OrderRepository
import backend.BackendServer
import backend.OrdersRoutes
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.order.OrdersKit.rows
import com.fentetia.xbx.teacher.texts
import com.fentetia.xbx.teacher.toastText
import com.fentetia.order.pager.OrderActivity
import com.fentetia.order.pager.OrderDetailActivity
import com.fentetia.order.pager.WriteEvalActivity
import core.UserRole
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pay.AlipayStandIn
import java.util.concurrent.TimeUnit

/** The rules the order jobs rest on: status and countdown, evaluation text, pay results, the role split. */
@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {
    companion object {
        /** Before the app starts, so that its base URL is the backend stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    /**
     * Lazy, so the host activity is only built inside a test, after the Robolectric runner has
     * created the application.
     */
    private val context by lazy { OrdersKit.host() }

    /**
     * RxJavaPlugins keeps its handlers in static state, so without this reset the TestScheduler
     * installed by the countdown test would keep driving computation-scheduler work in later
     * tests.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun status_anUnpaidOrderClosesAtTheEndOfItsWindow_theDetailCountsDownAndReloads() {
        OrdersKit.reset(UserRole.USER)
        val clock = TestScheduler()
        // From here on, every tick the detail schedules on the computation scheduler fires only
        // when the test triggers or advances this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Backdates the order so that only about six seconds of its pay window remain: the
        // deadline is createAt + PAY_WINDOW_MS, as the sleep below computes.
        val order = OrdersRoutes.addOrder("p1", OrdersKit.TEACHER_ID, "Teacher Li", agoMs = OrdersRoutes.PAY_WINDOW_MS - 6000)
        OrderDetailActivity.start(context, order.tradeNo)
        val header = follow<OrderDetailActivity>().binding.itemOrderDetailHeader
        idleUntil { header.tvOrderStatus.text == "待支付" }
        // Runs the work due at the clock's current time, which is the first tick, so the countdown
        // text has a value to parse.
        clock.triggerActions()
        idle()
        // With fewer than ten seconds left, the text ends in a single digit after the fixed
        // prefix. For example, "…00:00:05" gives left = 5.
        val left = header.tvOrderStatusTime.text.removePrefix("剩余支付时间 00:00:0").toString().toLong()
        // Advancing left - 1 seconds (4 in that example) fires that many ticks and must leave
        // exactly one second on the display.
        clock.advanceTimeBy(left - 1, TimeUnit.SECONDS)
        idle()
        assertEquals("剩余支付时间 00:00:01", header.tvOrderStatusTime.text)

        // The close depends on real time, not the TestScheduler. The thread sleeps until 100 ms
        // past the deadline, or not at all if the deadline has already passed, so the next tick
        // finds the window over.
        Thread.sleep(maxOf(0, order.createAt + OrdersRoutes.PAY_WINDOW_MS - System.currentTimeMillis() + 100))
        // This last tick finds no time left and makes the detail reload, and that reload is what
        // shows the closed status.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        idleUntil { header.tvOrderStatus.text == "已关闭" }
        // The list fetched with -2 as its first argument must hold exactly this order, as one
        // emitted page.
        val cancelled = OrderRepository().getOrderList(-2, 1, OrdersKit.TEACHER_ID).test()
        idleUntil { cancelled.values().isNotEmpty() }
        assertEquals(listOf(order.tradeNo), cancelled.values().single().map { it.tradeNo })
    }

    @Test
    fun evalText_needsTenCharactersOnceTrimmed() {
        OrdersKit.reset(UserRole.USER)
        val order = OrdersRoutes.addOrder("p1", OrdersKit.TEACHER_ID, "Teacher Li", OrdersRoutes.PAID)
        // Opens the evaluation screen for a paid order of the teacher.
        WriteEvalActivity.start(context, OrdersKit.TEACHER_ID, Order(order.tradeNo, "数学一对一", "Teacher Li"))
        val write = follow<WriteEvalActivity>()
        // The two cases fail the ten-character rule in different ways: thirteen characters that
        // trim to three, and nine characters with nothing to trim. The counter shows the untrimmed
        // length out of 200, so only the check trims.
        for ((text, count) in listOf("          abc" to "13/200", "123456789" to "9/200")) {
            // Both toast records are cleared for each case, so a toast left from the previous case
            // can't satisfy the assertion.
            ShadowToast.reset()
            app.extensions.ToastHelper.shownMessages.clear()
            write.binding.etEval.setText(text)
            assertEquals(count, write.binding.tvEval.text)
            write.binding.btnCommit.performClick()
            idle()
            assertEquals("评价内容不能少于10个字", toastText())
        }
        // Exactly ten characters passes, so the bound is inclusive.
        write.binding.etEval.setText("1234567890")
        write.binding.btnCommit.performClick()
        // The evaluation is posted to the backend on another thread, so the test polls the stored
        // evaluations instead of idling once.
        idleUntil { OrdersRoutes.evals(OrdersKit.TEACHER_ID).isNotEmpty() }
        assertEquals("1234567890", OrdersRoutes.evals(OrdersKit.TEACHER_ID).single().content)
        // The test never sets a score, so 5 is what the screen sends when the rating is left
        // untouched.
        assertEquals(5, OrdersRoutes.evals(OrdersKit.TEACHER_ID).single().score)
    }

    @Test
    fun payResult_alreadyPaidDataSkipsTheSdk_aPaymentTheBackendDoesNotConfirmFails() {
        OrdersKit.reset(UserRole.USER)
        // The JS bridge of an H5 pay page, called directly as the page's script would call it.
        val bridge = OrdersKit.h5Page()
        // Subscribes before any payment so that every orderPay event of this test is recorded.
        val paid = PayEventBus.orderPay.test()
        val done = OrdersRoutes.addOrder("p1", OrdersKit.TEACHER_ID, "Teacher Li", OrdersRoutes.PAID)
        // The order is already PAID on the backend and the data carries payStatus 1. The event
        // must be posted even though no SDK answer was set up.
        bridge.alipayData("""{"id":"p1","outTradeNo":"${done.tradeNo}","payStatus":1}""")
        idleUntil { paid.values().isNotEmpty() }
        assertEquals(done.tradeNo, paid.values().single().outTradeNo)

        val open = OrdersRoutes.addOrder("p2", OrdersKit.TEACHER_ID, "Teacher Li")
        // The SDK is told to report success once, but the backend never marks this order paid. The
        // app must therefore check the result with the backend before announcing it.
        AlipayStandIn.answerPaidOnce()
        bridge.alipayData("""{"id":"p2","outTradeNo":"${open.tradeNo}","payStatus":0,"body":"app_id=other"}""")
        idleUntil { toastText() == "支付失败" }
        // The count is still one, because the unconfirmed payment posted nothing, and the order
        // stays unpaid on the backend.
        assertEquals(1, paid.values().size)
        assertEquals(OrdersRoutes.UNPAID, OrdersRoutes.order(open.tradeNo)!!.payStatus)
    }

    @Test
    fun roleSplit_theTeacherListsOrdersOfItsPackages_withoutPayCancelOrEvaluate_aUserOnlyItsOwn() {
        // Logged in as a teacher. The orders below are placed by user u2 for the teacher's
        // packages p1 and p2.
        OrdersKit.reset(UserRole.TEACHER)
        val unpaid = OrdersRoutes.addOrder("p1", "u2", "家长甲")
        OrdersRoutes.addOrder("p2", "u2", "家长甲", OrdersRoutes.PAID)
        OrderActivity.start(context)
        val activity = follow<OrderActivity>()
        // The first tab's fragment is found by tag f0, and its root view is the list itself.
        val list = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView() as RecyclerView
        idleUntil { list.adapter!!.itemCount == 2 }
        val texts = rows(list).flatMap { it.texts() }
        assertTrue(texts.contains("订单编号：${unpaid.tradeNo}"))
        // None of the user's actions (pay, cancel, evaluate) appear on any row for the teacher.
        assertTrue(texts.none { it in listOf("立即支付", "取消订单", "写评价") })

        OrderDetailActivity.start(context, unpaid.tradeNo)
        val header = follow<OrderDetailActivity>().binding.itemOrderDetailHeader
        idleUntil { header.tvOrderStatus.text == "待支付" }
        // Even on an unpaid order, the teacher's detail hides both the pay and the cancel button.
        assertTrue(!header.btnPay.isShown && !header.btnCancel.isShown)

        // Only the stored role changes, and the login stays the same. Asked with 100 as its first
        // argument for the teacher's orders, the user's list comes back empty, because none of
        // these orders were placed by this user.
        core.RoleStore.role = UserRole.USER
        val mine = OrderRepository().getOrderList(100, 1, OrdersKit.TEACHER_ID).test()
        idleUntil { mine.values().isNotEmpty() }
        assertEquals(emptyList<Order>(), mine.values().single())
    }
}
