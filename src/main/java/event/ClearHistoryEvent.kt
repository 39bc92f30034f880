/*
 * Wraps a user id in an event on the app's EventBus; observe() hands subscribers only that id, not
 * the event object.
 */
package event

import core.EventBus

/**
 * Posted after a chat's history was cleared (conversation settings); the open chat empties its list.
 */
class ClearHistoryEvent(val userId: String) {
    companion object {
        fun post(userId: String) = EventBus.post(ClearHistoryEvent(userId))

        fun observe() = EventBus.observeEventsOf(ClearHistoryEvent::class).map { it.userId }
    }
}
