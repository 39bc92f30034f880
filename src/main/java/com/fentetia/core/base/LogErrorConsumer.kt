/*
 * Logs each RxJava error under the tag RxJava, preferring the cause's message, then its own, else
 * "null".
 */
package com.fentetia.core.base

import com.tencent.mars.xlog.Log
import io.reactivex.rxjava3.functions.Consumer

object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        if (e != null) {
            Log.e("RxJava", e.cause?.message ?: e.message ?: "null")
        }
    }
}
