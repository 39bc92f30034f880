/*
 * Lists SignUpRecord entries, each row showing the username, mobile number and follow-up text.
 * Tapping the phone field dials that number through PhoneDialer. The holder keeps the last bound
 * record, so the listener set once in init acts on whatever record the row currently shows.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventDataBinding
import app.model.event.SignUpRecord
import phone.PhoneDialer
import ui.adapter.BaseRecyclerAdapter

class EventDataAdapter : BaseRecyclerAdapter<SignUpRecord, EventDataAdapter.EventDataViewHolder>() {


    override fun viewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EventDataViewHolder {
        val binding = ItemEventDataBinding.inflate(inflater, parent, false)
        return EventDataViewHolder(binding)
    }

    override fun onBindItem(
        holder: EventDataViewHolder,
        item: SignUpRecord
    ) {
        holder.bind(item)
    }

    /**
     * It is not inner, since it uses nothing from the adapter.
     */
    class EventDataViewHolder(val binding: ItemEventDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private lateinit var eventData: SignUpRecord
        private val context = binding.root.context

        init {
            binding.tvPhone.setOnClickListener {
                // When mobile is null, the tap does nothing.
                eventData.mobile?.let { phone ->
                    PhoneDialer.dial(context, phone)
                }
            }
        }

        fun bind(item: SignUpRecord) {
            eventData = item
            binding.tvUsername.text = item.username
            binding.tvMobile.text = item.mobile
            binding.tvFollowUpStatus.text = item.getFollowUpText()

        }
    }
}
