/*
 * Shows one row per CommentState and chooses an icon, title and description resource set by the
 * state's subtype.
 */
package app.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.CommentState
import app.ui.binding3.ItemPaymentBinding
import res.R
import ui.adapter.BaseItemAdapter

class PaymentAdapter : BaseItemAdapter<CommentState, PaymentAdapter.PaymentHolder>() {

    override fun onCreate(inflater: LayoutInflater, parent: ViewGroup): PaymentHolder {
        val binding = ItemPaymentBinding.inflate(inflater, parent, false)
        return PaymentHolder(binding)
    }

    override fun onBind(holder: PaymentHolder, item: CommentState) {
        holder.bindItem(item)
    }
    
    /**
     * Holds no state besides the binding, so every rebind fully replaces the contents of all three
     * views.
     */
    class PaymentHolder(val binding: ItemPaymentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: CommentState) {
            // Content and Empty each have their own resource set. Every other CommentState subtype
            // falls through to the third set, so a newly added subtype gets that set without any
            // change here.
            when(item) {
                is CommentState.Content -> {
                    binding.icon.setImageResource(R.drawable.I)
                    binding.title.setText(R.string.h7)
                    binding.desc.setText(R.string.i7)
                }
                is CommentState.Empty -> {
                    binding.icon.setImageResource(R.drawable.a)
                    binding.title.setText(R.string.B)
                    binding.desc.setText(R.string.C)
                }
                else -> {
                    binding.icon.setImageResource(R.drawable.u)
                    binding.title.setText(R.string.Q3)
                    binding.desc.setText(R.string.P3)
                }
            }
        }
    }
}
