package app.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.DetailItem
import databinding.ItemDetailSubclassDataBinding
import ui.adapter.c_2

class DetailSubItemAdapter : c_2<DetailItem, DetailSubItemAdapter.DetailSubItemViewHolder>() {
    override fun i(holder: DetailSubItemViewHolder, item: DetailItem) {
        holder.bind(item)
    }

    override fun r(inflater: LayoutInflater, parent: ViewGroup): DetailSubItemViewHolder {
        return DetailSubItemViewHolder(ItemDetailSubclassDataBinding.inflate(inflater, parent, false))
    }

    /**
     * Keeps no state, so bind fully overwrites a recycled row. Each DetailItem shows its key in
     * tvTag and its value in tvValue.
     */
    class DetailSubItemViewHolder(val binding: ItemDetailSubclassDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DetailItem) {
            binding.tvTag.text = item.key
            binding.tvValue.text = item.value
        }
    }
}
