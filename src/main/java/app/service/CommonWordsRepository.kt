/*
 * Wraps the teacher common-words API for adding, deleting, pinning, listing and editing entries.
 * Each call unwraps the server reply with convertMini or a paging transform, then applies
 * applySchedulers before returning the Observable. The API service is created lazily on first use.
 */
package app.service

import api.getApiManager
import app.api.TeacherCommonWordsApi
import app.extensions.applySchedulers
import app.extensions.convertMini
import app.im.TeacherItem
import app.net.BaseResponse
import app.net.PagerNetworkTransform
import app.report.ReportTarget
import io.reactivex.rxjava3.core.Observable

class CommonWordsRepository {
    private val service: TeacherCommonWordsApi by lazy { getApiManager().createService(TeacherCommonWordsApi::class.java) }

    fun addCommonWords(commonWords: String): Observable<BaseResponse> {
        // Adding reuses ReportTarget with a null id, whereas updateCommonWords passes the id of
        // the entry being changed.
        val data = ReportTarget(commonWords, null)
        return service.addCommonWord(data).convertMini().applySchedulers()
    }

    fun deleteCommonWords(id: String): Observable<BaseResponse> {
        return service.deleteCommonWord(id).convertMini().applySchedulers()
    }

    fun setTop(id: String, top: Int): Observable<BaseResponse> {
        return service.setTop(id, top).convertMini().applySchedulers()
    }

    fun getCommonWordsList(): Observable<List<TeacherItem>> {
        // Only the item list of the paged response is kept; the paging data around it is dropped.
        return service.listCommonWords()
                        .compose(PagerNetworkTransform<TeacherItem>(TeacherItem::class.java))
                        .map { pagedResponse -> pagedResponse.data }
                        .applySchedulers()
    }

    fun updateCommonWords(commonWords: String, id: String?): Observable<BaseResponse> {
        val data = ReportTarget(commonWords, id)
        return service.modifyCommonWord(data).convertMini().applySchedulers()
    }
}
