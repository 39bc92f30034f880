/*
 * Shows each Event as a row in a recycler list: viewHolder inflates the item layout, and
 * onBindItem passes the item to the holder's bind, which fills the status, tag, countdown and
 * header image. Click listeners are set once per holder in init. At tap time they read whichever
 * Event was bound last. Row taps and share taps go back to the caller through the two constructor
 * lambdas, while the data button opens EventDataActivity itself.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventCenterBinding
import app.extensions.setVisible
import app.model.event.Event
import com.fentetia.xbx.teacher.pager.main.EventDataActivity
import image.ImageLoader
import ui.adapter.BaseRecyclerAdapter

/**
 * eventBlock receives the bound Event's id on a row tap; block receives the whole Event from the
 * share button.
 */
class EventCenterAdapter(private val eventBlock:(id: String) -> Unit,
                         private val block: (item: Event) -> Unit) :
        BaseRecyclerAdapter<Event, EventCenterAdapter.EventCenterViewHolder>() {

    override fun viewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EventCenterViewHolder {
        val binding = ItemEventCenterBinding.inflate(inflater, parent, false)
        return EventCenterViewHolder(binding)
    }

    override fun onBindItem(
        holder: EventCenterViewHolder,
        item: Event
    ) {
        holder.bind(item)
    }

    /**
     * It is inner because its listeners call the adapter's eventBlock and block.
     */
    inner class EventCenterViewHolder(val binding: ItemEventCenterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is set only in bind, so a tap before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var eventCenter: Event
        private val context = binding.root.context

        init {
            binding.root.setOnClickListener {
                // A tap on a row whose id is null does nothing.
                eventCenter.id?.let { id ->
                    eventBlock(id)
                }
            }
            binding.eventData.setOnClickListener {
                // Unlike the row tap, a null id still opens the screen, with an empty id.
                EventDataActivity.start(context, eventCenter.id.orEmpty())

            }
            binding.shareNow.setOnClickListener {
                block(eventCenter)
            }
        }

        fun bind(item: Event) {
            eventCenter = item
            binding.btStatus.text = item.getStatusText()
            binding.btTag.text = item.getNewUserLimitText()
            // The tag is shown only when isOpenToAllUsers returns false.
            binding.btTag.setVisible(!item.isOpenToAllUsers())
            binding.tvEndTime.text = item.getCountdownText()
            ImageLoader.with(binding.ivImage).load(item.headerImageUrl)
                .into(binding.ivImage)
        }
    }
}
