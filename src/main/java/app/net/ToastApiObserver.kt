/*
 * An ApiObserver that ignores items, where toastError (default true) decides whether error toasts
 * show.
 */
package app.net

import com.fentetia.core.network.exception.NetworkException

open class ToastApiObserver<T : Any>(private val toastError: Boolean = true) : ApiObserver<T>() {

    override fun onNext(t: T) {
    }

    override fun shouldToast(e: NetworkException): Boolean {
        return toastError
    }
}
