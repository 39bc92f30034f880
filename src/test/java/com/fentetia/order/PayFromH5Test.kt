package com.fentetia.order

import app.pay.PayEventBus
import backend.BackendServer
import backend.OrdersRoutes
import com.fentetia.order.OrdersKit.follow
import com.fentetia.order.OrdersKit.idleUntil
import com.fentetia.order.OrdersKit.toast
import com.fentetia.order.pager.OrderDetailActivity
import com.fentetia.order.pager.PaySuccessActivity
import core.UserRole
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pay.AlipayStandIn

/** Paying a package as an H5 page's bridge does (wechatPay/alipay(packageId) run PayManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrdersTestApp::class)
class PayFromH5Test {
    companion object {
        /** Before the app starts, so that its base URL is the backend stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    @Test
    fun alipay_cancelledLeavesTheOrderUnpaid_paidIsConfirmed_andTheSuccessPageOpensTheDetail() {
        OrdersKit.reset(UserRole.USER)
        val pay = OrdersKit.payManager()
        val paid = PayEventBus.orderPay.test()

        pay.payByAlipay("p1").execute()
        idleUntil { toast() == "用户中途取消" }
        val order = OrdersRoutes.ordersOf("p1").single()
        assertEquals(OrdersRoutes.UNPAID, order.payStatus)
        paid.assertNoValues()

        AlipayStandIn.answerPaidOnce()
        pay.payByAlipay("p1").execute()
        idleUntil { paid.values().isNotEmpty() }
        assertEquals("p1", paid.values().single().packageId)
        assertEquals(order.tradeNo, paid.values().single().outTradeNo)
        assertEquals(OrdersRoutes.PAID, OrdersRoutes.ordersOf("p1").single().payStatus)

        PaySuccessActivity.start(OrdersKit.host(), order.tradeNo)
        val success = follow<PaySuccessActivity>()
        assertEquals("支付成功", success.binding.toolbar.tvTitle.text)
        success.binding.tvShowOrder.performClick()
        val detail = follow<OrderDetailActivity>()
        idleUntil { detail.binding.itemOrderDetailHeader.tvOrderStatus.text == "已支付" }
    }

    @Test
    fun wechatPay_withoutTheWechatAppShowsItsMessage_andLeavesTheOrderUnpaid() {
        OrdersKit.reset(UserRole.USER)
        val pay = OrdersKit.payManager()
        val paid = PayEventBus.orderPay.test()
        pay.payByWechat("p2").execute()
        idleUntil { toast() == "未安装微信，无法使用微信支付" }
        assertEquals(OrdersRoutes.UNPAID, OrdersRoutes.ordersOf("p2").single().payStatus)
        paid.assertNoValues()
    }
}
