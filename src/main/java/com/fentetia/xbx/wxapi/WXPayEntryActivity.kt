/*
 * Receives WeChat Pay results. Each intent that reaches this activity, whether through onCreate or
 * onNewIntent, goes to WechatPayHandler.handleIntent, and the WeChat API then calls onResp. onResp
 * reads the request id from the response's extData JSON and looks up the callback that
 * PayCallbackRegistry holds for it. It reports success or a PayException, removes the registration
 * and finishes the activity on every path.
 */
package com.fentetia.xbx.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.extensions.gson
import com.tencent.mars.xlog.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.fentetia.core.common.exception.PayException
import pay.PayCallbackRegistry
import pay.PayRequestHolder
import pay.WechatPayHandler
import res.R

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var wechatPay: WechatPayHandler

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wechatPay = WechatPayHandler(this)
        wechatPay.handleIntent(intent, this)
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Updating the stored intent first keeps getIntent in step with the delivery being
        // handled.
        setIntent(intent)
        wechatPay.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        // A null response closes the activity without calling any callback.
        resp ?: return finish()
        Log.i(WechatPayHandler.TAG, "wechatPay result -> ${resp.errCode} msg: ${resp.errStr}")
        // Only pay responses are dispatched; other response types just reach finish below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            try {
                val payResp = resp as? PayResp ?: return finish()
                val extData = payResp.extData ?: return finish()
                // extData holds the PayRequestHolder JSON written in WechatPayHandler.buildPayReq,
                // so {"holderId":3} gives 3.
                val holderId = gson.fromJson(extData, PayRequestHolder::class.java).getHolderId()
                // If no callback is registered under the id, nothing is reported.
                val callback = PayCallbackRegistry.getCallback(holderId) ?: return finish()

                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    callback.onSuccess()
                } else {
                    Log.e(
                        WechatPayHandler.TAG,
                        "支付失败，code:${resp.errCode}, msg:${resp.errStr}"
                    )
                    // The numeric code becomes the exception's string code, so -2 gives "-2"; a
                    // missing errStr falls back to the localized failure text.
                    val msg = resp.errStr ?: getString(R.string.pay_failure)
                    callback.onError(PayException(resp.errCode.toString(), msg))
                }
                // Runs only after a callback has been called; if anything above throws, the catch
                // below skips this removal.
                PayCallbackRegistry.removeCallback(holderId)
            } catch (e: Exception) {
                Log.e(WechatPayHandler.TAG, "wechat pay error --> ${e.message}")
            }
        }
        finish()
    }

    override fun onReq(req: BaseReq?) {

    }
}
