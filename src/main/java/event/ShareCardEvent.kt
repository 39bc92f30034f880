/*
 * Carries a card's message JSON over the EventBus; observe() unwraps each event to that string for
 * the subscriber to send.
 */
package event

import core.EventBus

/**
 * A card chosen in ChooseCompanyTeacherActivity (recommend mode), as the JSON of the custom message
 * the open chat sends.
 */
class ShareCardEvent(val json: String) {
    companion object {
        fun post(json: String) = EventBus.post(ShareCardEvent(json))

        fun observe() = EventBus.observeEventsOf(ShareCardEvent::class).map { it.json }
    }
}
