package im

import app.im.ImMessage
import qk.i0_2

/**
 * Supplies incoming IM messages as an i0_2 of ImMessage.
 */
interface NewMessageSource {
    fun newMessages(): i0_2<ImMessage>
}
