package app.share

import app.extensions.showToastById
import com.fentetia.xbx.teacher.R
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Hands Umeng's share result to a ShareCallback and tells the user how the share ended.
 */
class ShareListenerAdapter(private val callback: ShareCallback?) : UMShareListener {
    override fun onStart(platform: SHARE_MEDIA) {
        callback?.onStart()
    }

    override fun onResult(platform: SHARE_MEDIA) {
        showToastById(R.string.share_success)
        callback?.onSuccess()
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        showToastById(R.string.share_failed)
        callback?.onError(t)
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        showToastById(R.string.share_cancel)
        callback?.onCancel()
    }
}
