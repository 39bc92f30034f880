package pay

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 用于管理微信支付回调的单例对象
 *
 * 流程如下：
 * 1. WechatPayHandler 的 pay 方法 sendReq 之前，先通过 nextRequestId 申请序号，
 * 并通过 putCallback 把回调保存起来；
 * 2. 用该序号创建 PayRequestHolder 对象，序列化后写入 PayReq 的 extData 字段中；
 * 3. WXPayEntryActivity 的 onResp 收到回调之后，从 extData 取得 holderId，
 * 通过 holderId 取出 callback，执行回调 onError 或者 onSuccess，然后移除该回调；
 */
object PayCallbackRegistry {
    private val requestCounter = AtomicInteger()
    /**
     * Concurrent map: WechatPayHandler adds entries, and WXPayEntryActivity reads and removes
     * them.
     */
    private val callbacks = ConcurrentHashMap<Int, PayCallback>()

    /**
     * Ids start at 1 and never repeat within one process.
     */
    fun nextRequestId(): Int = requestCounter.incrementAndGet()
    fun getCallback(key: Int): PayCallback? = callbacks[key]
    /**
     * A null callback is ignored, so no entry exists for that id.
     */
    fun putCallback(key: Int, callback: PayCallback?) {
        callback?.apply { callbacks[key] = callback }
    }

    fun removeCallback(key: Int) {
        callbacks.remove(key)
    }
}
