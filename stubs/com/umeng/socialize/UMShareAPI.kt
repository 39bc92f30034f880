// Stand-in for Umeng Share (com.umeng.socialize, not served by Maven): keeps the listener of the
// share in progress and reports the platform's answer to it.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor() {
    private var platform: SHARE_MEDIA? = null
    private var listener: UMShareListener? = null

    internal fun pending(platform: SHARE_MEDIA, listener: UMShareListener?) {
        this.platform = platform
        this.listener = listener
    }

    /** QQ and Qzone answer here; a result of another request is ignored. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val media = platform ?: return
        if (media != SHARE_MEDIA.QQ && media != SHARE_MEDIA.QZONE || requestCode != requestCodeOf(media)) return
        report(if (resultCode == Activity.RESULT_OK) 0 else ERR_USER_CANCEL)
    }

    /** WeChat's answer (BaseResp.errCode): 0 = sent, -2 = cancelled, anything else = failed. */
    internal fun onWeixinResp(errCode: Int) {
        val media = platform ?: return
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) report(errCode)
    }

    private fun report(errCode: Int) {
        val media = platform ?: return
        val l = listener
        platform = null
        listener = null
        when (errCode) {
            0 -> l?.onResult(media)
            ERR_USER_CANCEL -> l?.onCancel(media)
            else -> l?.onError(media, IllegalStateException("share failed: $errCode"))
        }
    }

    companion object {
        private const val ERR_USER_CANCEL = -2
        private val instance = UMShareAPI()

        fun get(context: Context): UMShareAPI = instance

        /** The request codes of Tencent's QQ SDK (REQUEST_QQ_SHARE, REQUEST_QZONE_SHARE). */
        fun requestCodeOf(platform: SHARE_MEDIA): Int = when (platform) {
            SHARE_MEDIA.QQ -> 10103
            SHARE_MEDIA.QZONE -> 10104
            else -> 0
        }
    }
}
