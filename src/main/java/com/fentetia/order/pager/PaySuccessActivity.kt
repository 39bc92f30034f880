/*
 * Confirms a successful payment and offers a link to the paid order. The trade number passed to
 * start is read back when tvShowOrder is tapped and used to open OrderDetailActivity.
 */
package com.fentetia.order.pager

import android.content.Context
import android.content.Intent
import com.fentetia.core.base.BaseVBActivity
import app.ui.binding3.ShowOrderBinding
import res.R

class PaySuccessActivity : BaseVBActivity<ShowOrderBinding>() {
    companion object {
        fun start(context: Context, outTradeNo: String) {
            val intent = Intent(context, PaySuccessActivity::class.java)
            intent.putExtra("extra_target_id", outTradeNo)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding() = ShowOrderBinding.inflate(layoutInflater)
    override fun initWidgets() {
        binding.toolbar.tvTitle.setText(R.string.pay_success)
    }

    override fun bindListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.tvShowOrder.setOnClickListener {
            // This screen closes first. The detail screen opens only if the extra is present;
            // otherwise the tap just closes.
            finish()
            intent.getStringExtra("extra_target_id")?.also {
                OrderDetailActivity.start(this, it)
            }
        }
    }
}
