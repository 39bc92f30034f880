/*
 * Retrofit endpoints for a teacher's common words: listing them, deleting one by id, adding and
 * modifying with a ReportTarget JSON body, and pinning or unpinning through an integer top query
 * value. Add and modify send the same body type and differ only in path and HTTP method. Every
 * call emits the raw ResponseBody through an RxJava Observable, so callers parse the results
 * themselves.
 */
package app.api

import app.report.ReportTarget
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface TeacherCommonWordsApi {
    /**
     * 获取常用语
     */
    @GET("demo-service-app-teacher/api/teacherCommonWords/list")
    fun listCommonWords(): Observable<ResponseBody>

    /**
     * 删除常用语
     */
    @DELETE("demo-service-app-teacher/api/teacherCommonWords/delete")
    fun deleteCommonWord(
        @Query("id") id: String,
    ): Observable<ResponseBody>

    /**
     * 新增常用语
     */
    @POST("demo-service-app-teacher/api/teacherCommonWords/add")
    fun addCommonWord(
        @Body request: ReportTarget,
    ): Observable<ResponseBody>

    /**
     * 设置常用语为置顶、解除置顶
     */
    @PUT("demo-service-app-teacher/api/teacherCommonWords/isTop")
    fun setTop(
        @Query("id") id: String,
        @Query("top") top: Int,
    ): Observable<ResponseBody>

    /**
     * 编辑常用语
     */
    @PUT("demo-service-app-teacher/api/teacherCommonWords/modify")
    fun modifyCommonWord(
        @Body request: ReportTarget,
    ): Observable<ResponseBody>
}
