/*
 * Binds user-card messages into ItemUserBinding rows. Each IdCardHolder styles itself once when
 * created, choosing background, colours and padding from isOur, and wires its click to block.
 * bindViewHolder then fills avatar, role label and nickname and stores the UserInfo in data, which
 * the click listener reads.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.config2.ResourceIds
import app.extensions.dpToPx
import app.extensions.getColor
import app.extensions.getString
import app.im.ImMessage
import image.ImageLoader
import image.asAvatar
import app.ui.binding2.ItemUserBinding
import app.chat.UserInfo

class IdCardMessageBinder(
    private val isOur: Boolean, private val block: ((UserInfo) -> Unit)? = null
) : SubMsgBinder<IdCardHolder> {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgViewHolder {
        val binding = ItemUserBinding.inflate(inflater, parent, false)
        return IdCardHolder(binding)
    }

    /**
     * Inner, so each holder reads isOur and block from the binder that created it.
     */
    inner class IdCardHolder(val binding: ItemUserBinding) : MsgViewHolder(binding.root) {
        init {
            binding.background.setBackgroundResource(
                if (isOur) ResourceIds.drawable.bg_id_card_our else ResourceIds.drawable.bg_id_card_other
            )
            // Only own cards change text and line colours; other cards keep the layout's defaults
            // and get a wider start padding, 15dp against 10dp.
            if (isOur) {
                binding.tvRole.setTextColor(getColor(ResourceIds.color.id_card_text_our))
                binding.tvCard.setTextColor(getColor(ResourceIds.color.id_card_text_our))
                binding.line.setBackgroundColor(getColor(ResourceIds.color.id_card_line_our))
                binding.background.setPadding(
                    10.dpToPx, 10.dpToPx, 10.dpToPx, 0
                )
            } else {
                binding.background.setPadding(
                    15.dpToPx, 10.dpToPx, 10.dpToPx, 0
                )
            }
            // Tapping before any bind would read data before it is set; with block null the call
            // and its argument are both skipped.
            binding.root.setOnClickListener { block?.invoke(data) }
        }

        lateinit var data: UserInfo
    }

    override fun bindViewHolder(holder: IdCardHolder, item: ImMessage) {
        // Throws ClassCastException if the content is not an UserInfo.
        val userCard: UserInfo = item.content as UserInfo
        val binding: ItemUserBinding = holder.binding
        ImageLoader.with(binding.ivAvatar).asAvatar().load(userCard.avatar).into(binding.ivAvatar)
        // Null, empty and "user" all get the user label, and unknown types clear the text so a
        // recycled holder drops its old label.
        when (userCard.type) {
            "user", "", null -> {
                binding.tvRole.text = getString(ResourceIds.string.id_card_role_user)
            }

            "teacher" -> {
                binding.tvRole.text = getString(ResourceIds.string.id_card_role_teacher)
            }

            else -> {
                binding.tvRole.text = ""
            }
        }
        binding.tvNickname.text = userCard.nickname
        // Stored last, for the click listener.
        holder.data = userCard
    }
}
