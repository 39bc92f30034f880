// Stand-in for Umeng Share (com.umeng.socialize, not served by Maven): the activity WeChat returns
// to after a share; it reads WeChat's answer (the OpenSDK's SendMessageToWX.Resp) and reports it.
package com.umeng.socialize.weixin.view

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.umeng.socialize.UMShareAPI

open class WXCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the extras directly; Umeng's activity goes through the OpenSDK's handleIntent.
        intent.extras?.let { UMShareAPI.get(this).onWeixinResp(SendMessageToWX.Resp(it).errCode) }
        finish()
    }
}
