/*
 * Pays packages through the JS bridge of an H5 pay page, as the page's script would, and checks
 * both the orders the backend stores and the events on PayEventBus. Without answerPaidOnce, an
 * Alipay attempt ends in the user-cancelled toast. This lets the first test reach both outcomes
 * against the same order. The second test covers WeChat Pay without the WeChat app, a late WeChat
 * answer, and handing an image on for parent pay.
 */
package com.fentetia.order

import app.pay.PackageImage
import app.pay.PayEventBus
import backend.BackendServer
import backend.OrdersRoutes
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.xbx.teacher.toastText
import com.fentetia.order.pager.OrderDetailActivity
import com.fentetia.order.pager.PaySuccessActivity
import core.UserRole
import com.fentetia.xbx.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pay.AlipayStandIn

/** Paying a package from an H5 page through the page's JS bridge. */
@RunWith(RobolectricTestRunner::class)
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
        val bridge = OrdersKit.h5Page()
        val paid = PayEventBus.orderPay.test()

        bridge.alipay("p1")
        idleUntil { toastText() == "用户中途取消" }
        // The cancelled attempt has still created one order for p1, and that order is left unpaid.
        val order = OrdersRoutes.ordersOf("p1").single()
        assertEquals(OrdersRoutes.UNPAID, order.payStatus)
        paid.assertNoValues()

        AlipayStandIn.answerPaidOnce()
        // The second attempt reuses that order: ordersOf still holds a single order, now paid,
        // with the same trade number.
        bridge.alipay("p1")
        idleUntil { paid.values().isNotEmpty() }
        assertEquals("p1", paid.values().single().packageId)
        assertEquals(order.tradeNo, paid.values().single().outTradeNo)
        assertEquals(OrdersRoutes.PAID, OrdersRoutes.ordersOf("p1").single().payStatus)

        // Opens the success screen for the trade number. Its show-order button leads to that
        // order's detail.
        bridge.toPaySuccessUI(order.tradeNo)
        val success = follow<PaySuccessActivity>()
        assertEquals("支付成功", success.binding.toolbar.tvTitle.text)
        success.binding.tvShowOrder.performClick()
        val detail = follow<OrderDetailActivity>()
        idleUntil { detail.binding.itemOrderDetailHeader.tvOrderStatus.text == "已支付" }
    }

    @Test
    fun wechatPay_withoutTheWechatAppShowsItsMessage_parentPayHandsTheImageOn() {
        OrdersKit.reset(UserRole.USER)
        val bridge = OrdersKit.h5Page()
        val paid = PayEventBus.orderPay.test()
        bridge.wechatPay("p2")
        idleUntil { toastText() == "未安装微信，无法使用微信支付" }
        // The failed attempt still created an order for p2, and it stays unpaid.
        assertEquals(OrdersRoutes.UNPAID, OrdersRoutes.ordersOf("p2").single().payStatus)
        paid.assertNoValues()

        // WeChat's answer to a payment this run no longer holds (e.g. after a restart) still closes its screen.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // holderId -1 matches no payment held in this run, yet an ERR_OK answer must still finish
        // the entry screen.
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; extData = """{"holderId":-1}""" })
        assertTrue(entry.isFinishing)

        val images = PayEventBus.packageImage.test()
        // The image argument must reach packageImage unchanged, paired with its package id.
        bridge.parentPay("p1", "aGVsbG8=")
        idle()
        images.assertValue(PackageImage("p1", "aGVsbG8="))
    }
}
