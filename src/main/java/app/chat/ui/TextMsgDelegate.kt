/*
 * Creates and binds plain text message bubbles, aligned for our side or the other side according
 * to isOur.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.MessageTextBinding
import app.im.ImMessage

class TextMsgDelegate(
    private val isOur: Boolean
) : MsgItemDelegate<TextMsgViewHolder> {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MsgViewHolder {
        val binding = MessageTextBinding.inflate(inflater, parent, false)
        return TextMsgViewHolder(binding, isOur)
    }

    override fun bind(holder: TextMsgViewHolder, item: ImMessage) {
        // A message without a text element shows an empty bubble, and its long press then opens no
        // copy popup.
        holder.binding.message.setText(item.original.textElem?.text ?: "")
    }
}
