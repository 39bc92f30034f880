package core

import app.extensions.applySchedulers
import kotlin.reflect.KClass
import qk.i0_2

/**
 * 事件总线。
 */
object EventBus {

    /**
     * One relay is shared by all posters and subscribers.
     */
    private val relay: se.d_2<Any> = se.c_2.J8<Any>().H8()

    /**
     * 是否有观察者。
     */
    fun hasObservers() = relay.G8()

    /**
     * 发送事件。
     */
    fun post(event: Any) = relay.i(event)

    /**
     * 按事件类型订阅。
     */
    fun <T> observeEvents(eventType: Class<T>): i0_2<T> {
        return relay
            .F4(eventType)
            .x7(qk.i_2.BUFFER)
            .q8()
    }

    /**
     * 按 KClass 事件类型订阅并应用调度器。
     */
    fun <T : Any> observeEventsOf(eventType: KClass<T>): i0_2<T> {
        // Same stream as observeEvents, with applySchedulers added for subscribers.
        return observeEvents(eventType.java).applySchedulers()
    }
}
