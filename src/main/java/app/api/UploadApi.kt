package app.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * File uploads; the answer's data is the list of {url} of the stored files, in the order sent.
 */
internal interface UploadApi {
    /**
     * 上传图片
     */
    @Multipart
    @POST("demo-service-app-ps/api/file/upload")
    fun uploadFiles(
        @Part files: List<MultipartBody.Part>,
    ): Observable<ResponseBody>

    /**
     * 上传日志
     */
    @Multipart
    @POST("demo-service-app-ps/api/file/uploadLog")
    fun uploadLog(
        @Part file: MultipartBody.Part,
    ): Observable<ResponseBody>
}
