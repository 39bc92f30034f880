package app.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.DetailItem
import app.comment.DetailSection
import databinding.ItemDetailDataBinding
import ui.adapter.c_2
import ui.adapter.h_2

class DetailAdapter : c_2<DetailSection, DetailAdapter.DetailViewHolder>() {

    override fun i(holder: DetailViewHolder, item: DetailSection) {
        holder.bind(item)
    }

    override fun r(inflater: LayoutInflater, parent: ViewGroup): DetailViewHolder {
        return DetailViewHolder(ItemDetailDataBinding.inflate(inflater, parent, false))
    }

    class DetailViewHolder(val binding: ItemDetailDataBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context get() = binding.root.context
        private var item: DetailSection? = null
        private val adapter = h_2()
        /**
         * The inner adapter is handed this list once in init, and later binds refill it in place.
         */
        private val subItems = ArrayList<DetailItem>()

        init {
            adapter.r(subItems)
            adapter.l(DetailItem::class.java, DetailSubItemAdapter())

            binding.recyclerView.adapter = adapter
            // The inner list does not scroll on its own, so scrolling stays with the outer list.
            binding.recyclerView.isNestedScrollingEnabled = false
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }

        fun bind(item: DetailSection) {
            this.item = item
            binding.tvTag.text = item.tag
            bindSubItems(item)
        }

        fun bindSubItems(item: DetailSection) {
            // Clearing first keeps rows from a previous section out of a recycled holder. An empty
            // items list leaves the inner list blank.
            subItems.clear()
            subItems.addAll(item.items)
            adapter.notifyDataSetChanged()
        }
    }
}
