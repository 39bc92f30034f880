/*
 * Retrofit endpoints for the ps user service. A GET fetches the user's IM signature and a POST
 * sends a ReportForm body; both emit the raw ResponseBody through an RxJava Observable.
 */
package app.api

import app.report.ReportForm
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface PsUserApi {
    /**
     * 获取用户的 IM 签名
     */
    @GET("demo-service-app-ps/api/userNormal/imUserSig")
    fun getImUserSig(): Observable<ResponseBody>

    /**
     * 提交举报或意见/建议
     */
    @POST("demo-service-app-ps/api/userInform/add")
    fun addInform(
        @Body request: ReportForm,
    ): Observable<ResponseBody>

}
