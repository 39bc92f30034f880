package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * observe hands out this same subject, typed as Observable, not a separate wrapper.
 */
object OrderEvaluateBus {
    private val subject: PublishSubject<Boolean> = PublishSubject.create()

    fun post(flag: Boolean) = subject.onNext(flag)

    fun observe(): Observable<Boolean> = subject
}
