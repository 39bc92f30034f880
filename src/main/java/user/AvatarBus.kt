package user

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Same shape as OrderEvaluateBus, but with a BehaviorSubject instead of a PublishSubject.
 */
object AvatarBus {
    private val subject: BehaviorSubject<String> = BehaviorSubject.create()

    fun post(avatarUrl: String) = subject.onNext(avatarUrl)

    fun observe(): Observable<String> = subject
}
