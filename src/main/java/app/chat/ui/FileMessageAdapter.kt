/*
 * Shows other-side messages through TextMsgDelegate with isOur false.
 */
package app.chat.ui

import app.im.ImMessage

class FileMessageAdapter (
    items: List<ImMessage>,
    binder: TextMsgDelegate = TextMsgDelegate(isOur = false)
) : BaseMessageAdapter<TextMsgViewHolder>(items, binder)
