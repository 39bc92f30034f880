/*
 * Declares one Retrofit call: a form-encoded POST whose fields time, percent and videoId are sent
 * as text. Its answer is an Observable of the raw, unparsed response body.
 */
package bh

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Playback progress of a course video: milliseconds played and the percentage of the whole. */
interface VideoService {
    @FormUrlEncoded
    @POST("acme-platform-app-teacher/api/video/saveProgress")
    fun saveProgress(
        @Field("time") time: Int,
        @Field("percent") percent: Int,
        @Field("videoId") videoId: String,
    ): Observable<ResponseBody>
}
