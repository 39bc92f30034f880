package app.pay

import app.comment.PayResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import pay.model.PayOrderRef

/**
 * Pay events: an order paid (confirmed by the backend) and a parent-pay image for the open chat.
 */
object PayEventBus {
    private val paid = PublishSubject.create<PayOrderRef>()
    private val results = PublishSubject.create<PayResult>()
    private val images = PublishSubject.create<PackageImage>()

    /** Orders whose payment the backend confirmed. */
    val orderPay: Observable<PayOrderRef> get() = paid

    /** The backend's answer for each confirmed payment. */
    val payResult: Observable<PayResult> get() = results

    /** Parent-pay images, shared by the open chat. */
    val packageImage: Observable<PackageImage> get() = images

    fun postOrderPaid(order: PayOrderRef, result: PayResult) {
        results.onNext(result)
        paid.onNext(order)
    }

    fun postParent(image: PackageImage) = images.onNext(image)
}
