/*
 * Binds common-phrase items into rows with an expandable text, a pin-to-top action, an edit action
 * and a delete action. Each view holder sets its click listeners once, at creation, and they read
 * the item stored by the latest bind, so they act on the row's current item. Pinning and deleting
 * go back to the two callbacks given to the adapter, while editing opens AddCommonWordsActivity
 * with the item's id and text. The expanded or collapsed state is written back into the item, so a
 * recycled row restores it on the next bind.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.R
import app.extensions.getColor
import app.im.TeacherItem
import app.ui.binding2.CommentItemBinding
import com.fentetia.core.ui.widget.ExpandableTextView
import com.fentetia.im.data.bean.AddCommonWordsParameter
import com.fentetia.im.pager.AddCommonWordsActivity
import ui.adapter.BaseAdapter

class CommonWordsAdapter(private val topCommonWords: (TeacherItem) -> Unit,private val deleteCommonWords: (TeacherItem) -> Unit) :
    BaseAdapter<TeacherItem, CommonWordsAdapter.CommonWordsViewHolder>() {

    override fun onBind(holder: CommonWordsViewHolder, item: TeacherItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommonWordsViewHolder {
        val binding = CommentItemBinding.inflateWithParent(inflater, parent, false)
        return CommonWordsViewHolder(binding)
    }

    inner class CommonWordsViewHolder(val binding: CommentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind before the listeners can act on it; a click on a row that was never bound
         * would throw UninitializedPropertyAccessException.
         */
        private lateinit var commonWords: TeacherItem
        private val context = binding.root.context

        init {
            binding.setToTopText.setOnClickListener {
                topCommonWords.invoke(commonWords)
            }

            binding.editText.setOnClickListener {
                AddCommonWordsActivity.start(context, AddCommonWordsParameter(commonWords.id, commonWords.commonWords))
            }

            binding.deleteText.setOnClickListener {
                deleteCommonWords.invoke(commonWords)
            }

            binding.expandableText.setOnExpandStateChangeListener(object : ExpandableTextView.OnExpandStateChangeListener {
                override fun onExpandStateChange(textView: TextView?, isExpanded: Boolean) {
                    // Stores the inverse of the expanded flag, which bind later passes to
                    // setContent as the collapsed state.
                    commonWords.collapsed = !isExpanded
                }
            })
        }

        fun bind(item: TeacherItem) {
            commonWords = item

            val text = item.commonWords.orEmpty()
            binding.expandableText.setContent(text, commonWords.collapsed)

            binding.setToTopText.text = item.topText

            // A pinned item shows its top label in color c4, any other item in I4.
            val colorId = if (item.isTop) R.color.c4 else R.color.I4
            binding.setToTopText.setTextColor(getColor(colorId))
        }
    }
}
