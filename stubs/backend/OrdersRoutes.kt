// Stands in for the backend's order, evaluation and pay paths (service.OrderService, TeacherOrderService,
// EvalService; see BackendServer.kt): orders with status, amounts and end times, evaluations per teacher,
// pay data and status per package. An order is paid only when a pay stand-in reports the trade paid
// (notifyPaid), as the pay platform's notification would.
package backend

import backend.BackendServer.Req
import backend.BackendServer.fail
import backend.BackendServer.ok
import backend.BackendServer.page
import backend.BackendServer.route

object OrdersRoutes {
    private const val PS = "demo-service-app-ps/api"
    private const val TEACHER = "demo-service-app-teacher/api"
    const val UNPAID = 0
    const val PAID = 1
    const val CANCELLED = -2
    /** An unpaid order closes this long after it is placed. */
    const val PAY_WINDOW_MS = 30 * 60 * 1000L

    class Package(val id: String, val name: String, val teacherId: String, val teacherName: String, val price: Long)

    class StoredOrder(
        val id: String, val tradeNo: String, val pkg: Package, val userId: String, val userName: String,
        val createAt: Long, var payStatus: Int = UNPAID, var payTime: Long? = null, var commented: Int = 0
    ) {
        val endTime: Long get() = (payTime ?: createAt) + 365L * 24 * 3600 * 1000
    }

    class Eval(
        val teacherId: String, val userId: String?, val userName: String?, val avatarUrl: String?, val score: Int,
        val content: String, val images: List<String>, val orderId: String?, val orderNo: String?,
        val createTime: Long, var reply: String? = null
    )

    private val packages = HashMap<String, Package>()
    private val orders = ArrayList<StoredOrder>()
    private val evals = ArrayList<Eval>()
    private var counter = 0L

    fun addPackage(id: String, name: String, teacherId: String, teacherName: String, price: Long) =
        synchronized(BackendServer) { Package(id, name, teacherId, teacherName, price).also { packages[id] = it } }

    /** Places an order for [packageId] by [userId], [agoMs] before now. */
    fun addOrder(packageId: String, userId: String, userName: String, payStatus: Int = UNPAID, agoMs: Long = 0) =
        synchronized(BackendServer) { placeOrder(packages.getValue(packageId), userId, userName, agoMs).also { it.payStatus = payStatus; if (payStatus == PAID) it.payTime = it.createAt } }

    fun addEval(eval: Eval) = synchronized(BackendServer) { evals.add(0, eval) }

    fun order(tradeNo: String): StoredOrder? = synchronized(BackendServer) { orders.firstOrNull { it.tradeNo == tradeNo }?.also { it.expire() } }

    fun ordersOf(packageId: String): List<StoredOrder> = synchronized(BackendServer) { orders.filter { it.pkg.id == packageId } }

    fun evals(teacherId: String): List<Eval> = synchronized(BackendServer) { evals.filter { it.teacherId == teacherId } }

    /** The pay platform's notification: the trade is paid. */
    fun notifyPaid(tradeNo: String) = synchronized(BackendServer) {
        orders.firstOrNull { it.tradeNo == tradeNo && it.payStatus == UNPAID }?.let {
            it.payStatus = PAID
            it.payTime = System.currentTimeMillis()
        }
    }

    fun clear() = synchronized(BackendServer) { packages.clear(); orders.clear(); evals.clear() }

    private fun placeOrder(pkg: Package, userId: String, userName: String, agoMs: Long = 0): StoredOrder {
        counter++
        return StoredOrder("o$counter", "T${System.currentTimeMillis()}$counter", pkg, userId, userName,
            System.currentTimeMillis() - agoMs).also { orders.add(0, it) }
    }

    /** An unpaid order past its pay window is closed. */
    private fun StoredOrder.expire() {
        if (payStatus == UNPAID && remainingSeconds() <= 0) payStatus = CANCELLED
    }

    private fun StoredOrder.remainingSeconds(): Int =
        ((createAt + PAY_WINDOW_MS - System.currentTimeMillis()) / 1000).coerceAtLeast(0).toInt()

    private fun StoredOrder.row() = linkedMapOf(
        "orderId" to id, "tradeNo" to tradeNo, "orderNo" to tradeNo, "name" to pkg.name, "teacherId" to pkg.teacherId,
        "teacherName" to pkg.teacherName, "payAmount" to pkg.price, "endTime" to endTime, "payStatus" to payStatus,
        "commentStatus" to commented, "orderType" to 1,
        "remainingSeconds" to if (payStatus == UNPAID) remainingSeconds() else null
    )

    private fun StoredOrder.detail() = linkedMapOf(
        "orderId" to id, "outTradeNo" to tradeNo, "goodsId" to pkg.id, "name" to pkg.name, "teacherId" to pkg.teacherId,
        "teacherName" to pkg.teacherName, "courseWorth" to pkg.price, "packagePrice" to pkg.price,
        "shouldTotalFee" to pkg.price, "realTotalFee" to if (payStatus == PAID) pkg.price else null,
        "payStatus" to payStatus, "commented" to commented, "createAt" to createAt, "endTime" to endTime,
        "payTime" to payTime, "payUserId" to userId, "payUserName" to userName,
        "payUserMobile" to BackendServer.accountById(userId)?.mobile, "platformType" to 1,
        "remainingSeconds" to if (payStatus == UNPAID) remainingSeconds() else null
    )

    private fun List<StoredOrder>.byStatus(req: Req): List<StoredOrder> {
        forEach { it.expire() }
        return when (val status = req.query("payStatus")?.toIntOrNull() ?: 100) {
            100 -> this
            CANCELLED -> filter { it.payStatus < 0 }
            else -> filter { it.payStatus == status }
        }
    }

    /** The order for [packageId] that [userId] is paying: the open one, or a new one. */
    private fun payingOrder(req: Req): StoredOrder? {
        val pkg = packages[req.query("packageId")] ?: return null
        val me = req.account ?: return null
        orders.forEach { it.expire() }
        return orders.firstOrNull { it.pkg == pkg && it.userId == me.id && it.payStatus == UNPAID }
            ?: placeOrder(pkg, me.id, me.username)
    }

    fun install() {
        route("GET", "$TEACHER/order/list") { req ->
            page(req, orders.filter { it.pkg.teacherId == req.userId }.byStatus(req).map { it.row() })
        }
        route("GET", "$PS/order/list") { req ->
            page(req, orders.filter { it.userId == req.userId }.byStatus(req).map { it.row() })
        }
        route("GET", "$TEACHER/order/detail") { req ->
            val order = order(req.query("orderTradeNo").orEmpty())?.takeIf { it.pkg.teacherId == req.userId }
            order?.let { ok(it.detail()) } ?: fail("No such order")
        }
        route("GET", "$PS/order/detail") { req ->
            val order = order(req.query("orderTradeNo").orEmpty())?.takeIf { it.userId == req.userId }
            order?.let { ok(it.detail()) } ?: fail("No such order")
        }
        route("GET", "$PS/order/queryOrder") { req ->
            val order = order(req.query("orderTradeNo").orEmpty()) ?: return@route fail("No such order")
            ok(linkedMapOf("outTradeNo" to order.tradeNo, "payStatus" to order.payStatus))
        }
        route("POST", "$PS/order/cancel") { req ->
            val order = orders.firstOrNull { it.id == req.query("orderId") && it.userId == req.userId }
                ?: return@route fail("No such order")
            order.expire()
            if (order.payStatus != UNPAID) return@route fail("Only an unpaid order can be cancelled")
            order.payStatus = CANCELLED
            ok()
        }
        route("GET", "$PS/pay/alipayCourseData") { req ->
            val order = payingOrder(req) ?: return@route fail("No such package")
            ok(linkedMapOf(
                "id" to order.pkg.id, "outTradeNo" to order.tradeNo, "realTotalFee" to order.pkg.price, "payStatus" to 0,
                "body" to "app_id=stand-in&out_trade_no=${order.tradeNo}&total_amount=${order.pkg.price / 100.0}&subject=${order.pkg.name}"
            ))
        }
        route("GET", "$PS/pay/wechatPayCourseData") { req ->
            val order = payingOrder(req) ?: return@route fail("No such package")
            val now = (System.currentTimeMillis() / 1000).toString()
            ok(linkedMapOf(
                "id" to order.pkg.id, "outTradeNo" to order.tradeNo, "realTotalFee" to order.pkg.price, "payStatus" to 0,
                "wechatSignInfo" to linkedMapOf(
                    "appId" to "wx-stand-in", "partnerid" to "stand-in", "prepay_id" to "prepay-${order.tradeNo}",
                    "package" to "Sign=WXPay", "nonceStr" to order.id, "timeStamp" to now, "signType" to "RSA",
                    "paySign" to order.tradeNo.hashCode().toString(16)
                )
            ))
        }
        route("GET", "$PS/pay/orderStatus") { req ->
            if (packages[req.query("packageId")] == null) return@route fail("No such package")
            val order = orders.firstOrNull { it.pkg.id == req.query("packageId") && it.userId == req.userId }
                ?: return@route ok(linkedMapOf("outTradeNo" to null, "payStatus" to UNPAID))
            order.expire()
            ok(linkedMapOf("outTradeNo" to order.tradeNo, "payStatus" to order.payStatus))
        }
        route("GET", "$PS/pay/parentPayStatus") { req ->
            val type = req.query("type")?.toIntOrNull()
            if (packages[req.query("packageId")] == null || type !in listOf(1, 2)) return@route fail("No such package")
            ok(linkedMapOf("packageId" to req.query("packageId"), "type" to type))
        }
        route("GET", "$PS/evaluation/teacherList") { req ->
            page(req, evals(req.query("teacherId").orEmpty()))
        }
        route("POST", "$PS/evaluation/add") { req ->
            val json = req.json()
            val content = req.string("content").orEmpty()
            val score = req.string("score")?.toIntOrNull()
            if (content.trim().length < 10) return@route fail("The evaluation needs at least 10 characters")
            if (score !in listOf(2, 4, 5)) return@route fail("Please choose a score")
            val order = orders.firstOrNull { (it.id == req.string("orderId") || it.tradeNo == req.string("orderNo")) && it.userId == req.userId }
                ?: return@route fail("No such order")
            if (order.payStatus != PAID) return@route fail("Only a paid order can be evaluated")
            if (order.commented == 1) return@route fail("This order is already evaluated")
            val images = if (json.has("images") && json.get("images").isJsonArray) json.getAsJsonArray("images").map { it.asString } else emptyList()
            evals.add(0, Eval(order.pkg.teacherId, req.userId, req.string("userName"), req.string("avatarUrl"), score!!,
                content, images, order.id, order.tradeNo, System.currentTimeMillis()))
            order.commented = 1
            ok()
        }
    }
}
