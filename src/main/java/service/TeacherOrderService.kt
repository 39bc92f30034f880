/*
 * Same parameter shapes as the detail and list calls in OrderService, but under the
 * demo-service-app-teacher prefix, so identical arguments reach a different backend path and
 * return raw bodies.
 */
package service

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The teacher-side order calls of OrderRepository (RoleStore.role == TEACHER).
 */
interface TeacherOrderService {

    @GET("demo-service-app-teacher/api/order/detail")
    fun getOrderDetail(@Query("orderTradeNo") orderTradeNo: String): Observable<ResponseBody>

    @GET("demo-service-app-teacher/api/order/list")
    fun getOrderList(
        @Query("payStatus") payStatus: Int,
        @Query("pageNum") pageNum: Int,
        @Query("userId") userId: String
    ): Observable<ResponseBody>
}
