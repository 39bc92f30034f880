package app.chat.ui

import databinding.ItemTextMsgBinding
import app.extensions.dpToPx

class StatusMsgViewHolder(
    binding: ItemTextMsgBinding,
    isOur: Boolean
) : TextMsgViewHolder(
    binding,
    isOur
) {
    init {
        // Runs after the parent's init; adds a 5dp gap between the call icon and the text.
        binding.tvMessage.compoundDrawablePadding = dpToPx(5)
    }
}
