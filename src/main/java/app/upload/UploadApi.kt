/*
 * Declares the Retrofit multipart POST that sends a list of file parts in one request. It yields
 * the raw response body as an RxJava Observable and leaves parsing to the caller.
 */
package app.upload

import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Multipart upload of one or more files; the server answers with one {"url"} per file.
 */
internal interface UploadApi {
    @Multipart
    @POST("acme-platform-app-teacher/api/upload/files")
    fun upload(@Part files: List<MultipartBody.Part>): Observable<ResponseBody>
}
