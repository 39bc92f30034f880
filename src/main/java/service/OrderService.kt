/*
 * Retrofit calls under the demo-service-app-ps prefix, each a cold Observable of the raw body: no
 * request goes out until subscription, and every new subscription sends it again. Orders are read
 * by trade number but cancelled by order id, and pay data and pay status are keyed by package id.
 */
package service

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user-side order and pay calls of OrderRepository.
 */
interface OrderService {

    @GET("demo-service-app-ps/api/order/queryOrder")
    fun queryOrder(@Query("orderTradeNo") orderTradeNo: String): Observable<ResponseBody>

    @GET("demo-service-app-ps/api/pay/alipayCourseData")
    fun alipayCourseData(@Query("packageId") packageId: String): Observable<ResponseBody>

    @GET("demo-service-app-ps/api/order/detail")
    fun getOrderDetail(@Query("orderTradeNo") orderTradeNo: String): Observable<ResponseBody>

    /**
     * payStatus filters the list, and since no page size is sent, the server decides how many
     * orders make up each pageNum.
     */
    @GET("demo-service-app-ps/api/order/list")
    fun getOrderList(
        @Query("payStatus") payStatus: Int,
        @Query("pageNum") pageNum: Int,
        @Query("userId") userId: String
    ): Observable<ResponseBody>

    @GET("demo-service-app-ps/api/pay/orderStatus")
    fun getOrderStatus(@Query("packageId") packageId: String): Observable<ResponseBody>

    @GET("demo-service-app-ps/api/pay/wechatPayCourseData")
    fun wechatPayCourseData(@Query("packageId") packageId: String): Observable<ResponseBody>

    /** type: 1 the parent pays, 2 the user pays. */
    @GET("demo-service-app-ps/api/pay/parentPayStatus")
    fun getParentPayStatus(@Query("packageId") packageId: String, @Query("type") type: Int): Observable<ResponseBody>

    /**
     * A POST whose order id travels as a query parameter, not in a body.
     */
    @POST("demo-service-app-ps/api/order/cancel")
    fun cancelOrder(@Query("orderId") orderId: String): Observable<ResponseBody>
}
