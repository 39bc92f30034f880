/*
 * Receives the outcome of one payment: success, or a PayException.
 */
package pay

import com.fentetia.core.common.exception.PayException

interface PayCallback {

    fun onSuccess()

    fun onError(e: PayException)
}
