/*
 * Posts the singleton itself as a signal with no data, so observers learn only that a reload is
 * due.
 */
package event

import core.EventBus

/**
 * Posted after the teacher's common words change (add, edit, delete, pin); the list screen and the
 * chat's words panel reload on it.
 */
object CommonWordsEvent {
    fun refresh() = EventBus.post(this)

    fun observe() = EventBus.observeEventsOf(CommonWordsEvent::class)
}
