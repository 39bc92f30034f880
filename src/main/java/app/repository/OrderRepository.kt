/*
 * Routes order and payment requests (order lookup, Alipay and WeChat Pay data, status checks,
 * parent payment status and cancellation) through two Retrofit services, each created lazily by
 * its holder object. getOrderDetail and getOrderList choose the teacher service when
 * RoleStore.role is TEACHER and the general service otherwise. Typed results pass through
 * NetworkTransform or PagerNetworkTransform and then a mapper object that unwraps the payload. The
 * other calls go through convertMini instead.
 */
package app.repository

import api.getApiManager
import app.comment.Order
import app.comment.OrderDetail
import app.comment.PayResult
import app.extensions.applySchedulers
import app.extensions.convertMini
import app.extensions.ioScheduler
import app.net.DataResponse
import app.net.ListResponse
import app.net.PagerNetworkTransform
import app.net.NetworkTransform
import pay.model.AlipayData
import pay.model.WechatPayData
import core.RoleStore
import core.UserRole
import service.OrderService
import service.TeacherOrderService
import io.reactivex.rxjava3.functions.Function

class OrderRepository {
    /**
     * Each holder object is invoked once, on first access, and the created service is cached for
     * the lifetime of this repository.
     */
    private val orderService by lazy(OrderServiceHolder)
    private val teacherOrderService by lazy(TeacherOrderServiceHolder)

    fun queryOrder(orderTradeNo: String) =
            orderService.queryOrder(orderTradeNo)
                    .convertMini()
                    .applySchedulers()

    /**
     * Only subscribeOn is applied, unlike getWechatPayCourse, which also uses applySchedulers, so
     * the subscriber controls the delivery thread.
     */
    fun getAlipayCourse(packageId: String) =
            orderService.alipayCourseData(packageId)
                    .compose(NetworkTransform(AlipayData::class.java))
                    .map(AlipayCourseMapper)
                    .subscribeOn(ioScheduler)

    /**
     * The role is read each time this is called, not cached, so a role change affects the next
     * call. Both branches must yield the same Observable type for the shared chain below to apply.
     */
    fun getOrderDetail(orderTradeNo: String) =
            (if (RoleStore.role == UserRole.TEACHER)
                teacherOrderService.getOrderDetail(orderTradeNo)
            else orderService.getOrderDetail(orderTradeNo))
            .compose(NetworkTransform(OrderDetail::class.java))
            .map(OrderDetailMapper)
            .applySchedulers()


    /**
     * The role decides the service in the same way as getOrderDetail. payStatus, pageNum and
     * userId are passed through to either service unchanged.
     */
    fun getOrderList(payStatus : Int, pageNum : Int, userId: String) =
            (if (RoleStore.role == UserRole.TEACHER)
                teacherOrderService.getOrderList(payStatus, pageNum, userId)
            else orderService.getOrderList(payStatus, pageNum, userId))
            .compose(PagerNetworkTransform(Order::class.java))
            .map(OrderListMapper)
            .applySchedulers()


    fun getOrderStatus(packageId: String) =
            orderService.getOrderStatus(packageId)
                    .compose(NetworkTransform(PayResult::class.java))
                    .map(OrderStatusMapper)
                    .applySchedulers()


    fun getWechatPayCourse(packageId: String) =
            orderService.wechatPayCourseData(packageId)
                    .compose(NetworkTransform(WechatPayData::class.java))
                    .map(WechatCourseMapper)
                    .applySchedulers()

    fun cancelOrder(orderId: String) =
            orderService.cancelOrder(orderId)
                    .convertMini()
                    .applySchedulers()

    /**
     * The flag is encoded as 1 for true and 2 for false, so getParentPayStatus(id, false) sends 2.
     */
    fun getParentPayStatus(packageId: String, isToParent: Boolean) =
            orderService.getParentPayStatus(packageId, if (isToParent) 1 else 2)
                    .convertMini()
                    .applySchedulers()

    /**
     * The !! throws when the response carries no data. Inside map, RxJava turns that exception
     * into an onError for the subscriber. The same applies to the other DataResponse mappers.
     */
    object AlipayCourseMapper: Function<DataResponse<AlipayData>, AlipayData> {
        override fun apply(response: DataResponse<AlipayData>) = response.data!!
    }

    object OrderDetailMapper: Function<DataResponse<OrderDetail>, OrderDetail> {
        override fun apply(response: DataResponse<OrderDetail>) = response.data!!
    }


    /**
     * Returns the page's data list as received, with no filtering or copying.
     */
    object OrderListMapper: Function<ListResponse<Order>, List<Order>> {
        override fun apply(response: ListResponse<Order>) = response.data
    }

    object OrderStatusMapper: Function<DataResponse<PayResult>, PayResult> {
        override fun apply(response: DataResponse<PayResult>) = response.data!!
    }

    object WechatCourseMapper: Function<DataResponse<WechatPayData>, WechatPayData> {
        override fun apply(response: DataResponse<WechatPayData>) = response.data!!
    }

    /**
     * The holder is a function object so it can be passed directly to lazy, and createService runs
     * only when the delegate is first read.
     */
    object OrderServiceHolder: () -> OrderService {
        override fun invoke(): OrderService {
            return getApiManager().createService(OrderService::class.java)
        }
    }

    object TeacherOrderServiceHolder: () -> TeacherOrderService {
        override fun invoke(): TeacherOrderService {
            return getApiManager().createService(TeacherOrderService::class.java)
        }
    }
}
