/*
 * Retrofit endpoints for teacher accounts: fetching the IM signature, checking an account against
 * a parent userId, and paging companion teachers filtered by username. The page size defaults to
 * 10 when a caller omits it, and every call returns a raw ResponseBody Observable.
 */
package app.api

import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

internal interface TeacherUserApi {
    /**
     * 获取用户的 IM 签名
     */
    @GET("demo-service-app-teacher/api/userTeacher/imUserSig")
    fun getImUserSig(): Observable<ResponseBody>

    /**
     * 校验老师是否是当前机构下的家长
     */
    @GET("demo-service-app-teacher/api/userNormal/checkAccountHasParent")
    fun checkAccountHasParent(
        @Query("userId") userId: String,  // 家长ID
    ): Observable<ResponseBody>

    /**
     * 分页获取所有教师列表
     */
    @GET("demo-service-app-teacher/api/userTeacher/getCompanions")
    fun getAllCompanyTeachers(
        @Query("username") username: String,
        @Query("pageNum") pager: Int,
        @Query("pageSize") pagerSize: Int = 10
    ): Observable<ResponseBody>
}
