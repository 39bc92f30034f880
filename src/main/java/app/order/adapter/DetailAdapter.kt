/*
 * Renders a DetailSection as a tag label above a nested list of its DetailItem rows. Each
 * DetailViewHolder owns its own MultiTypeAdapter, which it registers once with
 * DetailSubItemAdapter when it is built, and each bind refills one backing list that the holder
 * keeps.
 */
package app.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.DetailItem
import app.comment.DetailSection
import app.ui.binding3.TagListBinding
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class DetailAdapter : ItemViewBinder<DetailSection, DetailAdapter.DetailViewHolder>() {

    override fun onBindViewHolder(holder: DetailViewHolder, item: DetailSection) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DetailViewHolder {
        return DetailViewHolder(TagListBinding.inflate(inflater, parent, false))
    }

    class DetailViewHolder(val binding: TagListBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context get() = binding.root.context
        private var item: DetailSection? = null
        private val adapter = MultiTypeAdapter()
        private val subItems = ArrayList<DetailItem>()

        init {
            // bindSubItems mutates subItems rather than assigning items again, so it depends on
            // the adapter reading from this same list.
            adapter.items = subItems
            adapter.register(DetailItem::class.java, DetailSubItemAdapter())

            binding.recyclerView.adapter = adapter
            // With nested scrolling off, the inner list does not take part in nested scrolling
            // with the enclosing list.
            binding.recyclerView.isNestedScrollingEnabled = false
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }

        fun bind(item: DetailSection) {
            this.item = item
            binding.tvTag.text = item.tag
            bindSubItems(item)
        }

        fun bindSubItems(item: DetailSection) {
            subItems.clear()
            subItems.addAll(item.list)
            // A full refresh is used because old and new rows are not compared; a section with an
            // empty list leaves the inner list blank.
            adapter.notifyDataSetChanged()
        }
    }
}
