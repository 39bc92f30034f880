package app.chat.ui

import app.im.ImMessage

/**
 * Call-status rows (type 30) of the other side, bound by StatusMsgDelegate with isOur false.
 */
class StatusMessageAdapter(
    items: List<ImMessage>,
    binder: StatusMsgDelegate = StatusMsgDelegate(isOur = false)
) : BaseMessageAdapter<StatusMsgViewHolder>(items, binder)

/**
 * Own call-status rows; nothing to resend.
 */
class SelfStatusMessageAdapter(
    items: List<ImMessage>,
    binder: StatusMsgDelegate = StatusMsgDelegate(isOur = true)
) : SelfMessageAdapter<StatusMsgViewHolder>(items, binder)
