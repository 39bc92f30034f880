package app.chat.ui

import app.im.ImMessage

/**
 * Other-side text messages, bound by StatusMsgDelegate with isOur false.
 */
class TextMessageAdapter(
    items: List<ImMessage>,
    binder: StatusMsgDelegate = StatusMsgDelegate(isOur = false)
) : BaseMessageAdapter<StatusMsgViewHolder>(items, binder)
