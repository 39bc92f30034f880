package app.pay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.comment.PayResult
import app.extensions.getGson
import app.extensions.showToastById
import app.net.ApiObserver
import app.repository.OrderRepository
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import pay.PayRepository
import pay.model.AlipayData
import pay.model.PayOrderRef
import pay.model.WechatPayData
import res.R

/**
 * Pays a package from an H5 page: gets the pay data from the backend (or parses the page's JSON),
 * runs WeChat Pay or Alipay, then confirms the status with the backend and posts the paid order
 * on PayEventBus. Alipay blocks, so it runs on the io scheduler.
 */
class PayManager(private val activity: FragmentActivity) {
    private val orderRepository = OrderRepository()
    private val payRepository by lazy { PayRepository(activity) }

    fun payByAlipay(packageId: String) = Payment {
        orderRepository.getAlipayCourse(packageId)
            .observeOn(Schedulers.io())
            .flatMap { payRepository.payAlipay(it) }
            .map { PayOrderRef(packageId, it.outTradeNo) }
    }

    fun payAlipayData(json: String) = Payment {
        Observable.fromCallable { getGson().fromJson(json, AlipayData::class.java) }
            .subscribeOn(Schedulers.io())
            .flatMap { payRepository.payAlipay(it) }
            .map { PayOrderRef(it.id, it.outTradeNo) }
    }

    fun payByWechat(packageId: String) = Payment {
        orderRepository.getWechatPayCourse(packageId)
            .flatMap { payRepository.payWechat(it) }
            .map { PayOrderRef(packageId, it.outTradeNo) }
    }

    fun payWechatData(json: String) = Payment {
        Observable.fromCallable { getGson().fromJson(json, WechatPayData::class.java) }
            .flatMap { payRepository.payWechat(it) }
            .map { PayOrderRef(it.id, it.outTradeNo) }
    }

    inner class Payment(private val pay: () -> Observable<PayOrderRef>) {
        fun execute() {
            Observable.defer(pay)
                .flatMap { ref -> orderRepository.getOrderStatus(ref.packageId.orEmpty()).map { ref to it } }
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : ApiObserver<Pair<PayOrderRef, PayResult>>() {
                    override fun onNext(t: Pair<PayOrderRef, PayResult>) {
                        val (ref, result) = t
                        if (result.payStatus == PayResult.PAID) {
                            PayEventBus.postOrderPaid(PayOrderRef(ref.packageId, result.outTradeNo ?: ref.outTradeNo), result)
                        } else {
                            showToastById(R.string.pay_failure)
                        }
                    }
                })
        }
    }
}
