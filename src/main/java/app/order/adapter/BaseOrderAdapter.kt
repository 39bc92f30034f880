/*
 * Renders each Order inside a shared frame row and lets subclasses supply the inner body. onCreate
 * inflates the frame, asks the subclass for a sub holder, and OrderFrameHolder adds that holder's
 * view into the frame root. onBind fills the frame fields first and then passes the same order to
 * the subclass's bindOrder. Attach and detach callbacks are forwarded to the sub holder after
 * casting it to SubViewHolder.
 */
package app.order.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.Order
import app.comment.formatEndTime
import app.extensions.*
import app.ui.binding3.ItemOrderFrameBinding
import com.fentetia.order.pager.OrderDetailActivity
import res.R
import ui.adapter.BaseItemAdapter

abstract class BaseOrderAdapter<SubViewHolder : BaseViewHolder> :
        BaseItemAdapter<Order, BaseOrderAdapter.OrderFrameHolder>() {
    override fun onCreate(inflater: LayoutInflater, parent: ViewGroup): OrderFrameHolder {
        val binding = ItemOrderFrameBinding.inflate(inflater, parent, false)
        // The sub holder is created before the frame holder because the frame holder's init sets
        // its parent and adds its view.
        val subViewHolder = createSubViewHolder(inflater, parent)
        return OrderFrameHolder(binding, subViewHolder)
    }


    override fun onBind(holder: OrderFrameHolder, item: Order) {
        holder.bindOrder(item)
        // Frame fields are filled before the subclass binds; the cast relies on
        // createSubViewHolder having returned a SubViewHolder.
        bindOrder(holder.subViewHolder as SubViewHolder, item)
    }

    override fun onAttach(holder: OrderFrameHolder) {
        @Suppress("UNCHECKED_CAST")
        val subViewHolder = holder.subViewHolder as SubViewHolder
        onHolderAttached(subViewHolder)
    }

    override fun onDetach(holder: OrderFrameHolder) {
        @Suppress("UNCHECKED_CAST")
        val subViewHolder = holder.subViewHolder as SubViewHolder
        onHolderDetached(subViewHolder)
    }

    /**
     * Must return an instance of SubViewHolder, because onBind, onAttach and onDetach all cast the
     * result to that type.
     */
    abstract fun createSubViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseViewHolder

    abstract fun bindOrder(holder: SubViewHolder, order: Order)

    open fun onHolderAttached(holder: SubViewHolder) {}

    /**
     * The default does nothing; UnpaidOrderAdapter overrides it to stop its countdown.
     */
    open fun onHolderDetached(holder: SubViewHolder) {}

    class OrderFrameHolder(val binding: ItemOrderFrameBinding, val subViewHolder: BaseViewHolder) :
            RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context
        /**
         * Assigned in bindOrder and read by the row click listener, so the holder must be bound
         * before it can be clicked.
         */
        private lateinit var order: Order

        init {
            subViewHolder.parent = this
            binding.root.addView(subViewHolder.itemView)
            // Clicking the frame opens the detail screen only when the order has a trade number; a
            // null tradeNo makes the click do nothing.
            binding.root.setOnClickListener { _ ->
                order.tradeNo?.let { OrderDetailActivity.start(context, it) }
            }
        }
        
        fun bindOrder(order: Order) {
            this.order = order
            binding.tvOrderTradeNo.text = getFormattedString(R.string.L3, order.tradeNo.orEmpty())
            binding.tvName.text = order.name
            binding.tvTime.text = getFormattedString(R.string.M5, order.formatEndTime())
            // The price text joins a bold 13sp label and a bold 21sp amount, both in R.color.a4; a
            // null payAmount is formatted as 0L.
            val priceStr = bold(styled(getString(R.string.q5), spToPx(13), R.color.a4))
            val price = bold(styled((order.payAmount ?: 0L).formatRmbYuan(), spToPx(21), R.color.a4))
            val text = SpannableStringBuilder().append(priceStr).append(price)
            binding.tvPrice.text = text
        }
    }
}
