package user

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Same shape as OrderEvaluateBus, but the subject is built by e_2.K8 instead of c_2.J8.
 */
object AvatarBus {
    private val subject: BehaviorSubject<String> = BehaviorSubject.create()

    fun post(avatarUrl: String) = subject.onNext(avatarUrl)

    fun observe(): Observable<String> = subject
}
