/*
 * A process-wide publish/subscribe bus over one serialized PublishSubject, so post may be called
 * from any thread. Subscribers filter the stream by class. An event posted when nobody is
 * subscribed is dropped, and a subscriber sees only events posted after it subscribes.
 */
package core

import app.extensions.applySchedulers
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * 事件总线。
 */
object EventBus {

    private val relay: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * 是否有观察者。
     */
    fun hasObservers() = relay.hasObservers()

    /**
     * 发送事件。
     */
    fun post(event: Any) = relay.onNext(event)

    /**
     * 按事件类型订阅。
     */
    fun <T : Any> observeEvents(eventType: Class<T>): Observable<T> {
        // ofType also passes subclasses of eventType, since it matches by instance check.
        return relay
            .ofType(eventType)
            .toFlowable(BackpressureStrategy.BUFFER)
            .toObservable()
    }

    /**
     * 按 KClass 事件类型订阅并应用调度器。
     */
    fun <T : Any> observeEventsOf(eventType: KClass<T>): Observable<T> {
        return observeEvents(eventType.java).applySchedulers()
    }
}
