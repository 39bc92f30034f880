/*
 * Text bubble holder for call records that adds 5 dp between the call icon and the status text.
 */
package app.chat.ui

import app.ui.binding2.MessageTextBinding
import app.extensions.dpToPx

class StatusMsgViewHolder(
    binding: MessageTextBinding,
    isOur: Boolean
) : TextMsgViewHolder(
    binding,
    isOur
) {
    init {
        binding.message.compoundDrawablePadding = dpToPx(5)
    }
}
