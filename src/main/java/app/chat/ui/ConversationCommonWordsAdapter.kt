/*
 * Lists common phrases to pick from inside a conversation; tapping the text passes the item to the
 * callback, and long phrases start folded to one line with a button to unfold them. The fold state
 * lives in the item's collapsed flag, so bind sets maxLines from it and a recycled row keeps it.
 * After each bind or unfold, updateExpandState waits for the next layout before deciding whether
 * the unfold button is shown.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setVisible
import app.im.TeacherItem
import app.ui.binding2.ItemConversationCommonWordsBinding
import ui.adapter.BaseAdapter

class ConversationCommonWordsAdapter(private val commonWords: (TeacherItem) -> Unit) :
    BaseAdapter<TeacherItem, ConversationCommonWordsAdapter.ConversationCommonWordsViewHolder>() {

    override fun onBind(holder: ConversationCommonWordsViewHolder, item: TeacherItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ConversationCommonWordsViewHolder {
        val binding = ItemConversationCommonWordsBinding.inflate(inflater, parent, false)
        return ConversationCommonWordsViewHolder(binding)
    }

    inner class ConversationCommonWordsViewHolder(val binding: ItemConversationCommonWordsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var commonWords: TeacherItem

        init {
            // Qualified with the adapter name because the holder's own commonWords field shadows
            // the callback of the same name.
            binding.expandableText.setOnClickListener { this@ConversationCommonWordsAdapter.commonWords.invoke(commonWords) }
            binding.expandCollapse.setOnClickListener {
                // Unfolding is one-way here: the button hides, and nothing in this holder folds
                // the text again.
                binding.expandCollapse.setVisible(false)
                commonWords.collapsed = false
                binding.expandableText.maxLines = Integer.MAX_VALUE
                updateExpandState()
            }
        }

        /**
         * The view width is known only after layout, so the check runs in a global layout listener
         * that removes itself after its first call.
         */
        fun updateExpandState() {
            val observer = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (!commonWords.collapsed) {
                        binding.expandCollapse.setVisible(false)
                    } else {
                        // Compares the single-line pixel width of the whole text with the view
                        // width; e.g. 480px of text in a 300px view shows the button, while 200px
                        // hides it.
                        val fullText = binding.expandableText.paint
                            .measureText(commonWords.commonWords.orEmpty())
                        val visibleWidth = binding.expandableText.width
                        binding.expandCollapse.setVisible(fullText > visibleWidth)
                    }
                    // Removing itself keeps the check from running again on every later layout
                    // pass.
                    binding.expandableText.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
            binding.expandableText.viewTreeObserver.addOnGlobalLayoutListener(observer)
        }

        fun bind(item: TeacherItem) {
            commonWords = item

            val text = item.commonWords.orEmpty()
            if (commonWords.collapsed) {
                binding.expandableText.maxLines = 1
            } else {
                binding.expandableText.maxLines = Integer.MAX_VALUE
            }
            binding.expandableText.text = text
            updateExpandState()
        }

    }
}
