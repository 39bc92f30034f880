package app.chat.ui

import app.im.ImMessage

/**
 * Own text messages. resendBlock is explicitly null here.
 */
class SelfTextMessageAdapter(
    items: List<ImMessage>,
    binder: StatusMsgDelegate = StatusMsgDelegate(isOur = true)
) : SelfMessageAdapter<StatusMsgViewHolder>(items, binder, resendBlock = null)
