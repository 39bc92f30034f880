/*
 * Retrofit declarations that return the raw ResponseBody, leaving parsing to the caller; each
 * Observable is cold, so nothing is sent until it is subscribed.
 */
package service

import app.comment.EvalRequest
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The evaluation calls of EvalRepository.
 */
interface EvalService {

    /**
     * Paged by query parameters, for example teacherId, pageNum=2 and pageSize=10 for the second
     * page of ten.
     */
    @GET("demo-service-app-ps/api/evaluation/teacherList")
    fun getTeacherEvalList(
        @Query("teacherId") teacherId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ResponseBody>

    @POST("demo-service-app-ps/api/evaluation/add")
    fun writeEval(@Body eval: EvalRequest): Observable<ResponseBody>
}
