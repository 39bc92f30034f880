/*
 * Renders chat conversation rows with time, unread badge, last-message preview, and the contact's
 * name and avatar. bind stores the item for the click callback, then fills each part from the SDK
 * conversation held in the item's real field, except the time, which comes from the item's own
 * timestamp. The preview shows a saved draft when there is one; otherwise it uses toPreviewText on
 * the item's message.
 */
package app.chat.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.R
import app.extensions.getString
import app.extensions.color
import app.extensions.setVisible
import app.im.ConversationItem
import app.im.ImMessage
import image.ImageLoader
import image.asAvatar
import app.ui.binding2.ItemConversationBinding
import com.tencent.imsdk.v2.V2TIMConversation
import app.zip.CountFormat
import app.zip.TimeFormat
import ui.adapter.BaseAdapter

class ConversationAdapter(
    private val block: (ConversationItem) -> Unit
) : BaseAdapter<ConversationItem, ConversationAdapter.ConversationViewHolder>() {

    override fun onBind(holder: ConversationViewHolder, item: ConversationItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ConversationViewHolder {
        val binding = ItemConversationBinding.inflate(inflater, parent, false)
        return ConversationViewHolder(binding)
    }

    inner class ConversationViewHolder(private val binding: ItemConversationBinding) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var data: ConversationItem


        init {
            binding.root.setOnClickListener { block(data) }
        }

        /**
         * Joins the prefix string N2 in color I5 with the draft in color I4, so a draft reads
         * differently from a received message.
         */
        private fun buildDraftSpannable(draft: String): Spannable {
            val prefix = getString(R.string.N2).color(R.color.I5)
            val content = draft.color(R.color.I4)
            val builder = SpannableStringBuilder()
            builder.append(prefix)
            builder.append(content)
            return builder
        }

        private fun bindMessage(real: V2TIMConversation, xbxMsg: ImMessage) {
            val draft = real.draftText
            // Null and empty drafts both fall through to the normal message preview.
            if (!draft.isNullOrEmpty()) {
                binding.tvMessage.text = buildDraftSpannable(draft)
            } else {
                binding.tvMessage.text = toPreviewText(xbxMsg)
            }
        }

        private fun bindTime(item: ConversationItem) {
            binding.tvTime.text = TimeFormat.format(item.timestamp)
        }

        private fun bindUnreadCount(real: V2TIMConversation) {
            // A count of zero hides the badge; the text is still set through CountFormat either
            // way.
            binding.tvUnreadCount.setVisible(real.unreadCount > 0)
            binding.tvUnreadCount.text = CountFormat.format(real.unreadCount)
        }

        private fun bindName(real: V2TIMConversation) {
            binding.tvName.text = real.showName
            ImageLoader.with(binding.ivAvatar).asAvatar().load(real.faceUrl).into(binding.ivAvatar)
        }

        fun bind(item: ConversationItem) {
            data = item
            val real = item.real
            bindTime(item)
            bindUnreadCount(real)
            bindMessage(real, item.message)
            bindName(real)
        }
    }
}
