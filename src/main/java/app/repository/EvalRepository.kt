/*
 * Wraps EvalService so callers can fetch a teacher's evaluations one page at a time and submit a
 * new evaluation, with the service created lazily on first use.
 */
package app.repository

import api.getApiManager
import app.comment.EvalRequest
import app.extensions.applySchedulers
import app.extensions.convertMini
import app.extensions.ioScheduler
import app.net.ListResponse
import app.net.PagerNetworkTransform
import service.EvalService
import io.reactivex.rxjava3.functions.Function

/**
 *  获取和提交评价
 */
class EvalRepository {
    /**
     * EvalServiceHolder serves as the lazy initializer, so createService runs once, on first
     * access, and later calls reuse that instance.
     */
    private val evalService by lazy(EvalServiceHolder)

    /**
     * PagerNetworkTransform turns the raw page into a ListResponse of EvalRequest, and
     * EvalListMapper then keeps only its data list.
     */
    fun getEvalList(teacherId: String,pager: Int,pagerSize: Int) =
            evalService.getTeacherEvalList(teacherId,pager,pagerSize)
                    .compose(PagerNetworkTransform(EvalRequest::class.java))
                    .map(EvalListMapper)
                    .applySchedulers()

    /**
     * Only subscribeOn is applied here, with no applySchedulers as in getEvalList, so the caller
     * chooses the thread that receives the result.
     */
    fun submitEval(eval: EvalRequest) =
            evalService.writeEval(eval)
                    .convertMini()
                    .subscribeOn(ioScheduler)

    object EvalListMapper: Function<ListResponse<EvalRequest>, List<EvalRequest>> {
        override fun apply(response: ListResponse<EvalRequest>) = response.data
    }

    object EvalServiceHolder: () -> EvalService {
        override fun invoke(): EvalService {
            return getApiManager().createService(EvalService::class.java)
        }
    }
}
