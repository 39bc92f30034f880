/*
 * Shows other-side user cards; block, if given, receives the UserInfo of a tapped card.
 */
package app.chat.ui

import app.im.ImMessage
import app.chat.UserInfo

class IdCardMessageAdapter (
    items: List<ImMessage>,
    block: ((UserInfo) -> Unit)? = null,
    binder: IdCardMessageBinder = IdCardMessageBinder(isOur = false, block)
) : BaseMessageAdapter<IdCardHolder>(items, binder)

typealias IdCardHolder = IdCardMessageBinder.IdCardHolder
