package app.chat.ui

import app.im.ImMessage

/**
 * Own text messages. resendBlock resends a failed one.
 */
class SelfTextMessageAdapter(
    items: List<ImMessage>,
    binder: TextMsgDelegate = TextMsgDelegate(isOur = true),
    resendBlock: ((ImMessage) -> Unit)? = null
) : SelfMessageAdapter<TextMsgViewHolder>(items, binder, resendBlock)
