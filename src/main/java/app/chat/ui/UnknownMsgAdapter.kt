/*
 * Shows messages that have no specific renderer as a tip row whose content comes entirely from the
 * inflated layout.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.im.ImMessage
import app.ui.binding2.TipTextBinding
import ui.adapter.BaseAdapter

class UnknownMsgAdapter : BaseAdapter<ImMessage, UnknownMsgAdapter.UnknownMsgViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UnknownMsgViewHolder {
        val binding = TipTextBinding.inflate(inflater, parent, false)
        return UnknownMsgViewHolder(binding)
    }

    /**
     * Nothing is read from the message, so every unknown message looks the same.
     */
    override fun onBind(holder: UnknownMsgViewHolder, item: ImMessage) {}

    /**
     * Keeps no reference to the binding, since nothing is updated after inflation.
     */
    class UnknownMsgViewHolder(binding: TipTextBinding) : RecyclerView.ViewHolder(binding.root)

}
