package app.upload

import api.getApiManager
import app.api.UploadApi
import app.extensions.convert
import app.net.BaseResponse
import app.net.PagedListTransformer
import app.net.UrlBody
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

internal class UploadRepository {
    private val service: UploadApi by lazy { getApiManager().createService(UploadApi::class.java) }

    fun uploadFile(file: File): Observable<List<UrlBody>> = uploadFiles(listOf(file))

    /**
     * Sends all files in one multipart request; emits the stored urls.
     */
    fun uploadFiles(files: List<File>): Observable<List<UrlBody>> {
        return service.uploadFiles(files.map { part(it) })
            .compose(PagedListTransformer(UrlBody::class.java))
            .map { it.data }
    }

    fun uploadLogFile(file: File): Observable<BaseResponse> {
        return service.uploadLog(part(file)).convert()
    }

    private fun part(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
}
