package im

import app.im.ImMessage
import io.reactivex.rxjava3.core.Observable

/**
 * Supplies incoming IM messages as an Observable of ImMessage.
 */
interface NewMessageSource {
    fun newMessages(): Observable<ImMessage>
}
