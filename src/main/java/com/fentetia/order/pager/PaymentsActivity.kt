/*
 * Shows a payments screen whose list holds three fixed CommentState items, Content, Empty and
 * Error, each drawn by PaymentAdapter through a MultiTypeAdapter registered for the CommentState
 * class. initData builds the list and passes it to submitItems, which writes into adapter, so
 * initWidgets must already have set adapter or the lateinit read throws.
 */
package com.fentetia.order.pager

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.adapter.PaymentAdapter
import com.drakeet.multitype.MultiTypeAdapter
import com.fentetia.core.base.BaseVBActivity
import app.ui.binding3.PayBinding
import app.comment.CommentState
import res.R

class PaymentsActivity : BaseVBActivity<PayBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PaymentsActivity::class.java))
        }
    }

    private lateinit var adapter: MultiTypeAdapter

    /**
     * Replaces the whole item list and redraws every row, with no per-item diffing.
     */
    private fun submitItems(items: List<CommentState>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun inflateBinding(): PayBinding = PayBinding.inflate(layoutInflater)

    override fun initData() {
        mutableListOf<CommentState>().apply {
            add(CommentState.Content())
            add(CommentState.Empty())
            add(CommentState.Error())
            submitItems(this)
        }
    }

    override fun initWidgets() {
        binding.toolbar.tvTitle.setText(R.string.payments_title)
        adapter = MultiTypeAdapter().apply {
            register(CommentState::class.java, PaymentAdapter())
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun bindListeners() {
        binding.btnPay.setOnClickListener { }
    }
}
