/*
 * Builds each own-message row in two layers. onCreateViewHolder inflates the shared row, asks
 * subMsgBinder for the bubble and nests it in the row's frame. onBindViewHolder fills in the time,
 * name, avatar and status, then forwards the message to subMsgBinder. The adapter also implements
 * SubMsgBinder itself by delegating both methods, so bubble work always goes through the binder
 * passed in.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.R
import app.extensions.setVisible
import app.im.ImMessage
import app.ui.binding2.ChatListItemBinding
import image.ImageLoader
import image.asAvatar
import ui.adapter.BaseListAdapter

/**
 * The own-side twin of [BaseMessageAdapter]: time, own avatar and name, and the send status. A tap
 * on the status of a failed message hands it to [resendBlock].
 */
abstract class SelfMessageAdapter<SubViewHolder : MsgViewHolder>(
    items: List<ImMessage>,
    private val subMsgBinder: SubMsgBinder<SubViewHolder>,
    private val resendBlock: ((ImMessage) -> Unit)? = null
) : BaseListAdapter<ImMessage, SelfMessageAdapter.SelfViewHolder>(), SubMsgBinder<SubViewHolder> {

    private val timeHelper = MsgTimeDecorator(items)

    class SelfViewHolder(val binding: ChatListItemBinding, val subHolder: MsgViewHolder) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The owner is set before the bubble is attached. addView throws IllegalStateException
            // if the bubble already has a parent, so each row needs a fresh bubble view.
            subHolder.setOwner(this)
            binding.frame.addView(subHolder.itemView)
        }
    }

    private fun bindStatus(item: ImMessage, holder: SelfViewHolder) {
        val status = holder.binding.status
        // A sendStatus of 2 hides the icon, and 3 shows the failed icon and arms resend. Every
        // other value shows the sending icon.
        when (item.sendStatus) {
            2 -> status.setVisible(false)
            3 -> {
                status.setVisible(true)
                status.setImageResource(R.drawable.msg_status_failed)
                status.setOnClickListener { resendBlock?.invoke(item) }
            }
            else -> {
                status.setVisible(true)
                status.setImageResource(R.drawable.msg_status_sending)
                // Clearing the listener matters because a recycled holder may still carry the
                // resend click of an earlier failed message.
                status.setOnClickListener(null)
            }
        }
    }

    override fun onBindViewHolder(holder: SelfViewHolder, item: ImMessage) {
        timeHelper.updateTimeVisibility(holder.binding.time, holder.adapterPosition, item)
        holder.binding.name.text = item.original.nickName
        ImageLoader.with(holder.binding.avatar).asAvatar().load(item.original.faceUrl).into(holder.binding.avatar)
        bindStatus(item, holder)
        // The cast holds because subHolder came from createViewHolder of this same subMsgBinder.
        @Suppress("UNCHECKED_CAST")
        bindViewHolder(holder.subHolder as SubViewHolder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelfViewHolder {
        val binding = ChatListItemBinding.inflate(inflater, parent, false)
        return SelfViewHolder(binding, createViewHolder(inflater, binding.frame))
    }

    override fun bindViewHolder(holder: SubViewHolder, item: ImMessage) {
        subMsgBinder.bindViewHolder(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgViewHolder {
        return subMsgBinder.createViewHolder(inflater, parent)
    }
}
