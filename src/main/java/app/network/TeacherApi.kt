/*
 * Declares the Retrofit endpoints for teacher login, registration, SMS codes, password reset,
 * dictionary lookups, avatar change, logout and activity data. Retrofit builds the implementation
 * from these annotations. Each call returns an Observable that sends its request when subscribed
 * and emits the raw ResponseBody, so parsing and result checks are left to the caller. Paths have
 * no leading slash, so Retrofit resolves them relative to the base URL of the service that creates
 * this interface.
 */
package app.network

import request.ModifyAvatarRequest
import request.PasswordLoginRequest
import request.RegisterRequest
import request.ResetPasswordRequest
import request.SmsCodeLoginRequest
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface TeacherApi {

    @POST("acme-platform-app-teacher/auth/app/teacher/passwordLogin")
    fun passwordLogin(@Body request: PasswordLoginRequest): Observable<ResponseBody>

    @POST("acme-platform-app-teacher/auth/app/teacher/smsCodeLogin")
    fun smsCodeLogin(@Body request: SmsCodeLoginRequest): Observable<ResponseBody>

    @POST("acme-platform-app-teacher/auth/app/teacher/register")
    fun register(@Body request: RegisterRequest): Observable<ResponseBody>

    /**
     * Uses a different path prefix from the other endpoints, and the mobile number goes in the
     * query string instead of a request body.
     */
    @GET("acme-platform-sms/oapi/sms/sendSmsCode")
    fun sendSmsCode(@Query("mobile") mobile: String): Observable<ResponseBody>

    /**
     * Sent as PUT, not POST like the other auth calls, with the request object serialized as the
     * body.
     */
    @PUT("acme-platform-app-teacher/auth/app/teacher/resetPassword")
    fun resetPassword(@Body request: ResetPasswordRequest): Observable<ResponseBody>

    /**
     * The dictionary endpoints here and below take no parameters and differ only in path.
     */
    @GET("acme-platform-app-teacher/oapi/dictionary/getEducationDic")
    fun getEducationDict(): Observable<ResponseBody>
    
    @GET("acme-platform-app-teacher/oapi/dictionary/getSubjectDic")
    fun getSubjectDict(): Observable<ResponseBody>

    @GET("acme-platform-app-teacher/oapi/dictionary/getTeacherGradeDic")
    fun getTeacherGradeDict(): Observable<ResponseBody>

    @GET("acme-platform-app-teacher/oapi/dictionary/getPlatformLevelDic")
    fun getPlatformLevelDict(): Observable<ResponseBody>

    @GET("acme-platform-app-teacher/oapi/dictionary/getMiddleGradeDic")
    fun getMiddleGradeDict(): Observable<ResponseBody>

    @GET("acme-platform-app-teacher/oapi/dictionary/getPrimaryGradeDic")
    fun getPrimaryGradeDict(): Observable<ResponseBody>

    @GET("acme-platform-app-teacher/oapi/dictionary/getTeacherTypeDic")
    fun getTeacherTypeDict(): Observable<ResponseBody>

    @PUT("acme-platform-app-teacher/api/userTeacher/modifyAvatar")
    fun modifyAvatar(@Body request: ModifyAvatarRequest): Observable<ResponseBody>
    
    /**
     * Sends a POST with no body.
     */
    @POST("acme-platform-app-teacher/api/user/logout")
    fun logout(): Observable<ResponseBody>

    /**
     * All three values go in the query string. When a Kotlin caller omits pagerSize it defaults to
     * 10, so getEventCenterList(1, 2) requests status=1&pageNum=2&pageSize=10.
     */
    @GET("acme-platform-app-teacher/api/activity/getList")
    fun getEventCenterList(@Query("status") status: Int,
                           @Query("pageNum") pager: Int,
                           @Query("pageSize") pagerSize: Int = 10): Observable<ResponseBody>

    /**
     * Both ids are required non-null strings, and paging follows the same default page size of 10
     * as getEventCenterList.
     */
    @GET("acme-platform-app-teacher/api/activity/getSimpleSignUp")
    fun getEventData(@Query("activityId") activityId: String,
                     @Query("recommendUserId") recommendUserId: String,
                     @Query("pageNum") pager: Int,
                     @Query("pageSize") pagerSize: Int = 10): Observable<ResponseBody>

    @GET("acme-platform-app-teacher/api/activity/getStatisticsByUserId")
    fun getActivityStatistics(@Query("activityId") activityId: String,
                              @Query("userId") userId: String): Observable<ResponseBody>
}
