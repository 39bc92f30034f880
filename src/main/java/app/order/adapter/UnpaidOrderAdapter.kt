/*
 * Supplies the inner body for unpaid orders in the BaseOrderAdapter frame: a countdown of the
 * remaining payment time plus pay and cancel buttons. Binding an order restarts the holder's
 * CountdownTimer from remainingSeconds, and each emitted value updates the left-time text. When
 * the base adapter forwards a detach, the holder's timer is cancelled. Pay passes the order id to
 * the pay callback. Cancel first asks for confirmation in a dialog, then reports the order and its
 * position. Both buttons are hidden for the TEACHER role.
 */
package app.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comment.Order
import app.extensions.*
import app.net.EmptyObserver
import app.ui.binding3.ItemOrderUnpayBinding
import io.reactivex.rxjava3.disposables.Disposable
import core.CountdownTimer
import core.RoleStore
import core.UserRole
import res.R
import ui.dialog.ConfirmDialog
import app.zip.TimeFormat

class UnpaidOrderAdapter(
        private val pay: (String) -> Unit,
        private val cancel: (Order, Int) -> Unit,
) : BaseOrderAdapter<UnpaidOrderAdapter.UnpaidOrderHolder>() {


    override fun bindOrder(holder: UnpaidOrderHolder, order: Order) {
        holder.bindOrder(order)
    }

    /**
     * Besides rebinding, this is the only place where a holder's countdown is stopped.
     */
    override fun onHolderDetached(holder: UnpaidOrderHolder) {
        holder.cancelCountdown()
    }

    override fun createSubViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val binding = ItemOrderUnpayBinding.inflate(inflater, parent, false)
        return UnpaidOrderHolder(binding)
    }


    inner class UnpaidOrderHolder(private val binding: ItemOrderUnpayBinding) : BaseViewHolder(binding.root) {
        private val context: Context = binding.root.context
        private lateinit var order: Order
        private var subscription: Disposable? = null
        /**
         * There is one timer per holder, reused across binds; startCountdown cancels it before
         * each restart.
         */
        private val countdownTimer = CountdownTimer()

        init {
            binding.tvPay.setOnClickListener {
                // A null orderId makes the pay click do nothing.
                order.orderId?.let {
                    pay.invoke(it)
                }
            }
            binding.tvCancel.setOnClickListener {
                ConfirmDialog.Builder(context)
                        .setMessage(R.string.O)
                        .setPositiveButton(R.string.Z) {
                            // The order and adapterPosition are read when the positive button is
                            // pressed, so they match whatever the holder is bound to at that
                            // moment.
                            this@UnpaidOrderAdapter.cancel.invoke(order, adapterPosition)
                        }
                        .setTitle(R.string.M)
                        .withCancelOnTouchOutside(false)
                        .build().apply { show() }
            }
        }

        private fun startCountdown(time: Int) {
            // Cancelling first stops the previous order's countdown before a new one starts on the
            // same holder.
            cancelCountdown()
            // Zero or negative time starts nothing and shows the expired text.
            if (time <= 0) {
                binding.tvLeftTime.text = getString(R.string.u3)
                return
            }
            val subscriber = object : EmptyObserver<Int>() {
                /**
                 * 显示剩余支付时间
                 */
                override fun onNext(timeInSecond: Int) {
                    // An emitted value of zero or less shows the same expired text as the time <=
                    // 0 case; any positive value, such as 90, is formatted by
                    // TimeFormat.formatSeconds into the J3 template.
                    if (timeInSecond <= 0) {
                        binding.tvLeftTime.text = getString(R.string.u3)
                    } else
                        binding.tvLeftTime.text = getFormattedString(R.string.J3, TimeFormat.formatSeconds(timeInSecond))
                }
            }
            countdownTimer.countdown(time)
                    .doOnSubscribe { subscription = it }
                    .subscribe(subscriber)
        }

        fun bindOrder(order: Order) {
            this.order = order
            // A countdown is only started when remainingSeconds is present; else the previous
            // order's countdown stops.
            order.remainingSeconds?.let {
                startCountdown(it)
            } ?: cancelCountdown()
            // Both buttons use the same role check, so teachers still see the countdown but
            // neither action.
            binding.tvCancel.setVisible(RoleStore.role != UserRole.TEACHER)
            binding.tvPay.setVisible(RoleStore.role != UserRole.TEACHER)
        }
        
        fun cancelCountdown() {
            countdownTimer.cancelTimer()
        }
    }
}
