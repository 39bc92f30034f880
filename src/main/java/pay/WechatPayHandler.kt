/*
 * Sends WeChat Pay requests and routes their results. Construction registers the configured app id
 * with the WeChat API. pay stores the callback in PayCallbackRegistry under a fresh id, writes
 * that id as PayRequestHolder JSON into the request's extData and sends the request.
 * WXPayEntryActivity later hands WeChat's reply intent to handleIntent, which leads to its onResp
 * reading the id back and calling the stored callback.
 */
package pay

import android.content.Context
import android.content.Intent
import api.current
import app.extensions.toJson
import com.tencent.mars.xlog.Log
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.model.WechatPayData

class WechatPayHandler(private val context: Context) : PayProvider<WechatPayData> {
    private val appId: String = current.wechatConfig.appId

    /**
     * The API object is created on first access, which is the registerApp call in init.
     */
    private val apiLazy = lazy { WXAPIFactory.createWXAPI(context, appId) }

    init {
        getApi().registerApp(appId)
    }


    private fun getApi(): IWXAPI = apiLazy.value

    private fun buildPayReq(data: WechatPayData, callback: PayCallback): PayReq {
        val payRequestId = PayCallbackRegistry.nextRequestId()
        // The callback is stored before sending, so the reply handled in WXPayEntryActivity can
        // find it by id.
        PayCallbackRegistry.putCallback(payRequestId, callback)
        val holder = PayRequestHolder(payRequestId)
        // A null wechatSignInfo leaves every request field except extData null.
        val signInfo = data.wechatSignInfo
        return PayReq().apply {
            partnerId = signInfo?.partnerId
            prepayId = signInfo?.prepayId
            // This sets the request's appId from the server sign info, not the configured appId
            // used for registration.
            appId = signInfo?.appId
            packageValue = signInfo?.packageX
            nonceStr = signInfo?.nonceStr
            timeStamp = signInfo?.timeStamp
            sign = signInfo?.paySign
            signType = signInfo?.signType
            extData = holder.toJson()
        }
    }

    override fun pay(data: WechatPayData, callback: PayCallback) {
        val result = getApi().sendReq(buildPayReq(data, callback))
        // sendReq's boolean result is only logged; the callback is not told about it.
        Log.d("MicroMsg", "sendReq --> $result")
    }

    /**
     * Availability here means the WeChat app is installed on the device.
     */
    override fun isAvailable(): Boolean = getApi().isWXAppInstalled

    companion object WechatPayCompanion {
        const val TAG = "WechatPay"
    }

    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler) {
        getApi().handleIntent(intent, handler)
    }

}
