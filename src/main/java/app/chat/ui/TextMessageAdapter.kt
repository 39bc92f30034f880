package app.chat.ui

import app.im.ImMessage

/**
 * Other-side text messages, bound by TextMsgDelegate with isOur false.
 */
class TextMessageAdapter(
    items: List<ImMessage>,
    binder: TextMsgDelegate = TextMsgDelegate(isOur = false)
) : BaseMessageAdapter<TextMsgViewHolder>(items, binder)
