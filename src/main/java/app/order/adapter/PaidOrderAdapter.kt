/*
 * Supplies the inner body for paid orders inside the BaseOrderAdapter frame. It shows an
 * evaluation button whose text and visibility depend on whether the order is commented and on the
 * current user role. Clicks on that button report the bound order and its adapter position through
 * the evaluate callback.
 */
package app.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comment.Order
import app.comment.isCommented
import app.extensions.*
import app.ui.binding3.ItemOrderPaidBinding
import core.RoleStore
import core.UserRole
import res.R

class PaidOrderAdapter(
        private val evaluate: (Order, Int) -> Unit,
) : BaseOrderAdapter<PaidOrderAdapter.PaidOrderHolder>() {
    override fun bindOrder(holder: PaidOrderHolder, order: Order) {
        holder.bindOrder(order)
    }
    

    override fun createSubViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val binding = ItemOrderPaidBinding.inflate(inflater, parent, false)
        return PaidOrderHolder(binding)
    }

    inner class PaidOrderHolder(private val binding: ItemOrderPaidBinding) : BaseViewHolder(binding.root) {
        private val context: Context = binding.root.context
        private lateinit var order: Order
        
        init {
            
            binding.tvEvaluation.setOnClickListener {
                evaluate.invoke(order, adapterPosition)
            }
            // Swallows clicks on this view
            binding.tvDetail.setOnClickListener { }
        }
        
        fun bindOrder(order: Order) {
            this.order = order
            binding.tvEvaluation.text = if (order.isCommented()) getString(R.string.P5) else getString(R.string.q0)
            // The button shows when the order is commented or when the role is anything other than
            // TEACHER, so an uncommented order hides it only from teachers.
            binding.tvEvaluation.setVisible(order.isCommented() || RoleStore.role != UserRole.TEACHER)
        }
    }

    
}
