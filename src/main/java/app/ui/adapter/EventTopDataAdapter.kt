/*
 * Shows EventTopData totals in a header. The number of people and the share views go through
 * NumberFormatter.formatLargeNumber, and the commission goes through formatRmbYuan. Each null
 * field falls back to zero before formatting, so a missing value shows as a formatted zero rather
 * than blank.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventTopDataBinding
import app.extensions.formatRmbYuan
import app.model.event.EventTopData
import app.zip.NumberFormatter
import ui.adapter.BaseRecyclerAdapter

class EventTopDataAdapter :  BaseRecyclerAdapter<EventTopData, EventTopDataAdapter.EventTopDataViewHolder>() {
    override fun viewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EventTopDataViewHolder {
        val binding = ItemEventTopDataBinding.inflate(inflater, parent, false)
        return EventTopDataViewHolder(binding)
    }

    override fun onBindItem(
        holder: EventTopDataViewHolder,
        item: EventTopData
    ) {
        holder.bind(item)

    }


    /**
     * It sets no click listeners and only writes the three figures into the nested topHeader
     * binding.
     */
    class EventTopDataViewHolder(val binding: ItemEventTopDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private lateinit var item: EventTopData
        fun bind(item: EventTopData) {
            this.item = item
            binding.topHeader.tvNumberOfPeople.text = NumberFormatter.formatLargeNumber(item.numberOfPeople ?: 0)
            binding.topHeader.tvMyCommission.text = formatRmbYuan(item.commission ?: 0L)
            binding.topHeader.tvShareActivityViews.text = NumberFormatter.formatLargeNumber(item.shareActivityViews ?: 0)
        }
    }
}
