/*
 * Base RxJava observer that reports stream errors to the user and signals the end of a request
 * through onFinish, while subclasses supply onNext. onError moves handling to the main thread when
 * needed. handleThrowable then turns IM and pay exceptions into a NetworkException with a readable
 * message, and showNetworkError shows a toast unless shouldToast refuses, logs the error and calls
 * onFinish. onComplete also calls onFinish, and other throwables call it without a toast.
 */
package app.net

import android.widget.Toast
import androidx.annotation.CallSuper
import api.ResultCode
import app.errors.imErrorMessage
import app.errors.payErrorMessage
import app.extensions.isMainThread
import app.extensions.runOnMainThread
import app.extensions.showToast
import com.tencent.mars.xlog.Log
import com.fentetia.core.common.exception.IMException
import com.fentetia.core.common.exception.PayException
import com.fentetia.core.network.exception.NetworkException
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

abstract class ApiObserver<T : Any> : Observer<T> {
    /**
     * The Disposable is dropped, so this class offers no way to cancel the subscription.
     */
    @CallSuper
    override fun onSubscribe(d: Disposable) {
    }

    @CallSuper
    override fun onComplete() {
        onFinish()
    }

    @CallSuper
    override fun onError(e: Throwable) {
        when {
            // Off the main thread the misuse is logged, then handling is deferred through runOnMainThread
            // instead of run here.
            !isMainThread() -> {
                Log.f("ApiObserver", "please use `Observable#observeOn(ui)` to switch current thread to UI thread !!!")
                runOnMainThread {
                    handleError(e)
                }
            }
            else -> {
                handleError(e)
            }
        }
    }

    private fun handleThrowable(e: Throwable) {
        when (e) {
            is IMException -> {
                // IM codes become text through a string template, while pay codes pass through as
                // they are.
                showNetworkError(NetworkException(e, "${e.code}", imErrorMessage(e)))
            }
            is PayException -> {
                showNetworkError(NetworkException(e, e.code, payErrorMessage(e)))
            }
            is NetworkException -> {
                when (e.code) {
                    // 401 不在此处处理
                    ResultCode.CODE_401 -> {
                        // Returns before any toast, log or onFinish call.
                        return
                    }
                    else -> showNetworkError(e)
                }
            }
            else -> {
                onFinish()
            }
        }
    }

    private fun handleError(e: Throwable?) {
        if (e == null) {
            onFinish()
        } else {
            handleThrowable(e)
        }
    }

    /**
     * 是否弹出默认 Toast
     */
    open fun shouldToast(e: NetworkException): Boolean {
        // 弹出 toast
        return true
    }

    open fun onFinish() {}

    private fun showNetworkError(e: NetworkException) {
        if (shouldToast(e)) {
            e.msg.showToast(Toast.LENGTH_LONG)
        }
        // Logging happens whether or not the toast was shown.
        Log.e("ApiObserver", "code: ${e.code} , msg -> ${e.msg}")
        onFinish()
    }
}
