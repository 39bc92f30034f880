/*
 * Wraps every chat row in a shared frame with time, name, role and avatar, and hands the
 * message-specific content to a SubMsgBinder. onCreateViewHolder inflates ItemRoleBinding, asks
 * the binder for an inner MsgViewHolder and lets MessageViewHolder place it in binding.frame.
 * onBindViewHolder sets the time label through MsgTimeDecorator, fills the sender fields, then
 * passes the item to the binder with the inner holder. The adapter is itself a SubMsgBinder that
 * forwards both calls to subMsgBinder.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.ResourceIds
import app.extensions.getFormattedString
import app.extensions.setVisible
import app.im.ImMessage
import image.ImageLoader
import image.asAvatar
import app.role.RoleTexts
import app.ui.binding2.ItemRoleBinding
import com.tencent.imsdk.v2.V2TIMMessage
import ui.adapter.BaseListAdapter

abstract class BaseMessageAdapter<SubViewHolder : MsgViewHolder>(
    items: List<ImMessage>,
    private val subMsgBinder: SubMsgBinder<SubViewHolder>
) : BaseListAdapter<ImMessage, BaseMessageAdapter.MessageViewHolder>(),
    SubMsgBinder<SubViewHolder> {

    /**
     * Built once from the list given at construction; it decides per position whether tvTime
     * shows.
     */
    private val timeHelper = MsgTimeDecorator(items)

    class MessageViewHolder(
        val binding: ItemRoleBinding,
        val subHolder: MsgViewHolder
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            subHolder.setOwner(this)
            // The inner view is inflated without being attached, so it has no parent yet and
            // addView can take it here.
            binding.frame.addView(subHolder.itemView)
        }
    }

    private fun bindSenderInfo(item: ImMessage, holder: MessageViewHolder) {
        val original: V2TIMMessage = item.original
        holder.binding.tvName.text = original.nickName
        val role = RoleTexts.nameOf(item.progress)
        holder.binding.tvRole.text = getFormattedString(ResourceIds.string.msg_role_label, role)
        // The role text is still set for progress 0, but the label is hidden.
        holder.binding.tvRole.setVisible(item.progress != 0)
        ImageLoader.with(holder.binding.ivAvatar).asAvatar().load(original.faceUrl).into(holder.binding.ivAvatar)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, item: ImMessage) {
        //time
        timeHelper.updateTimeVisibility(holder.binding.tvTime, holder.adapterPosition, item)
        // role
        bindSenderInfo(item, holder)
        // sub holder
        val subHolder: MsgViewHolder = holder.subHolder
        // The inner holder came from this same subMsgBinder's createViewHolder, so it is that
        // binder's holder type.
        @Suppress("UNCHECKED_CAST") // cause subMsgBinder is SubMsgBinder<SubViewHolder>
        bindViewHolder(subHolder as SubViewHolder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageViewHolder {
        val binding: ItemRoleBinding = ItemRoleBinding.inflate(inflater, parent, false)
        // binding.frame is the parent only for layout params; MessageViewHolder attaches the view.
        val subHolder = createViewHolder(inflater, binding.frame)
        return MessageViewHolder(binding, subHolder)
    }

    override fun bindViewHolder(holder: SubViewHolder, item: ImMessage) {
        subMsgBinder.bindViewHolder(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgViewHolder {
        return subMsgBinder.createViewHolder(inflater, parent)
    }
}
