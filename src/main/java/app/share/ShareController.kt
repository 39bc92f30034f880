package app.share

import android.app.Activity
import android.content.Intent
import app.share.content.ShareData
import app.share2.QqShareHandler
import app.share2.QzoneShareHandler
import app.share2.WeixinCircleShareHandler
import app.share2.WeixinShareHandler
import com.umeng.socialize.UMShareAPI

/**
 * The share dialog's platforms in button order: WeChat, Moments, QQ, Qzone.
 */
class ShareController(private val activity: Activity) {
    private val weixin = WeixinShareHandler(activity)
    private val weixinCircle = WeixinCircleShareHandler(activity)
    private val qq = QqShareHandler(activity)
    private val qzone = QzoneShareHandler(activity)

    fun shareToWeixin(data: ShareData<*>, callback: ShareCallback?) = weixin.share(data, callback)

    fun shareToWeixinCircle(data: ShareData<*>, callback: ShareCallback?) = weixinCircle.share(data, callback)

    fun shareToQq(data: ShareData<*>, callback: ShareCallback?) = qq.share(data, callback)

    fun shareToQzone(data: ShareData<*>, callback: ShareCallback?) = qzone.share(data, callback)

    /** Shares to WeChat. */
    fun share(data: ShareData<*>, callback: ShareCallback) = shareToWeixin(data, callback)

    /** QQ and Qzone report their result through the activity's result. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }
}
