/*
 * Turns files into multipart parts and posts them through the UploadApi service. uploadFiles
 * parses the reply with PagerNetworkTransform into UrlBody entries and unwraps data. uploadLogFile
 * keeps the whole BaseResponse via MiniNetworkTransform. Both subscribe on the IO scheduler.
 */
package app.upload

import api.ApiManager
import app.net.BaseResponse
import app.net.MiniNetworkTransform
import app.net.PagerNetworkTransform
import app.net.UrlBody
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads files (images, the log zip) and returns the URLs the server keeps them at.
 */
internal class UploadRepository {
    /**
     * The service is created on first use, so ApiManager is only consulted once an upload is made.
     */
    private val service: UploadApi by lazy { ApiManager.getInstance().createService(UploadApi::class.java) }

    fun uploadFile(file: File): Observable<List<UrlBody>> = uploadFiles(listOf(file))

    fun uploadFiles(files: List<File>): Observable<List<UrlBody>> {
        return service.upload(files.map { it.toPart() })
            .compose(PagerNetworkTransform(UrlBody::class.java))
            .map { it.data }
            .subscribeOn(Schedulers.io())
    }

    fun uploadLogFile(file: File): Observable<BaseResponse> {
        return service.upload(listOf(file.toPart()))
            .compose(MiniNetworkTransform())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Every part uses the form name file, the file's own name and a generic octet-stream type,
     * whatever the file holds.
     */
    private fun File.toPart(): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", name, asRequestBody("application/octet-stream".toMediaType()))
}
