// Stand-in for Umeng Share (com.umeng.socialize, not served by Maven). share() hands the content to
// the platform's app (WeChat or QQ) with an ACTION_SEND intent; the answer comes back through
// UMShareAPI: QQ/Qzone by onActivityResult, WeChat by its WXCallbackActivity. A platform app that is
// not installed gives onError.
package com.umeng.socialize

import android.app.Activity
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareAction(private val activity: Activity) {
    private var platform: SHARE_MEDIA? = null
    private var web: UMWeb? = null
    private var image: UMImage? = null
    private var listener: UMShareListener? = null

    fun setPlatform(platform: SHARE_MEDIA): ShareAction = apply { this.platform = platform }
    fun withMedia(web: UMWeb): ShareAction = apply { this.web = web }
    fun withMedia(image: UMImage): ShareAction = apply { this.image = image }
    fun setCallback(listener: UMShareListener?): ShareAction = apply { this.listener = listener }

    fun share() {
        val media = platform ?: return
        listener?.onStart(media)
        val intent = Intent(Intent.ACTION_SEND).setPackage(media.packageName)
            .putExtra(EXTRA_PLATFORM, media.name)
        web?.let {
            intent.setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, it.title)
                .putExtra(Intent.EXTRA_TEXT, listOfNotNull(it.title, it.description, it.url).joinToString("\n"))
                .putExtra(EXTRA_THUMB, it.thumb?.url)
        }
        image?.let { intent.setType("image/*").putExtra(EXTRA_IMAGE, it.bytes).putExtra(EXTRA_THUMB, it.url) }
        if (intent.resolveActivity(activity.packageManager) == null) {
            listener?.onError(media, IllegalStateException("${media.packageName} is not installed"))
            return
        }
        UMShareAPI.get(activity).pending(media, listener)
        activity.startActivityForResult(intent, UMShareAPI.requestCodeOf(media))
    }

    companion object {
        const val EXTRA_PLATFORM = "umeng_share_platform"
        const val EXTRA_IMAGE = "umeng_share_image"
        const val EXTRA_THUMB = "umeng_share_thumb"
    }
}
