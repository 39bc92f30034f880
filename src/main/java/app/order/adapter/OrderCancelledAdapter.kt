/*
 * Supplies a frame-only holder for cancelled orders. bindOrder sets nothing, so the row shows only
 * what the inflated layout itself contains.
 */
package app.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.comment.Order
import app.ui.binding3.FrameBinding

class OrderCancelledAdapter : BaseOrderAdapter<OrderCancelledAdapter.OrderCancelledViewHolder>() {

    override fun createSubViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return OrderCancelledViewHolder(FrameBinding.inflate(inflater, parent, false))
    }

    override fun bindOrder(holder: OrderCancelledViewHolder, order: Order) {
    }


    class OrderCancelledViewHolder(val binding: FrameBinding) : BaseViewHolder(binding.root)

}
