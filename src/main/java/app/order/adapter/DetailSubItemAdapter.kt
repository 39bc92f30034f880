/*
 * Shows one DetailItem as a key/value row. Each holder inflates a TagValueBinding and copies key
 * into tvTag and value into tvValue. DetailAdapter registers this binder for the nested list of
 * each section.
 */
package app.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.DetailItem
import app.ui.binding3.TagValueBinding
import com.drakeet.multitype.ItemViewBinder

class DetailSubItemAdapter : ItemViewBinder<DetailItem, DetailSubItemAdapter.DetailSubItemViewHolder>() {
    override fun onBindViewHolder(holder: DetailSubItemViewHolder, item: DetailItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DetailSubItemViewHolder {
        return DetailSubItemViewHolder(TagValueBinding.inflate(inflater, parent, false))
    }

    class DetailSubItemViewHolder(val binding: TagValueBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DetailItem) {
            binding.tvTag.text = item.key
            binding.tvValue.text = item.value
        }
    }
}
