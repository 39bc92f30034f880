/*
 * Shares content to WeChat through ShareAction. The activity is read from activityReference and
 * the data is bound with ShareDataBinder. The returned action then receives the callback through
 * ShareListenerAdapter and is shared.
 */
package app.share2

import android.app.Activity
import app.share.ActivitySharer
import app.share.ShareCallback
import app.share.ShareListenerAdapter
import app.share.content.ShareData
import app.share.content.ShareDataBinder
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA

class WeixinShareHandler(context: Activity) : ActivitySharer(context) {

    override fun share(data: ShareData<*>, callback: ShareCallback?) {
        // If the activity reference is empty, the method returns without sharing or calling the
        // callback.
        activityReference.get()?.let { act ->
            ShareAction(act)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .let { shareAction ->
                        ShareDataBinder.bind(shareAction, data)
                    }
                    .setCallback(ShareListenerAdapter(callback))
                    .share()
        }
    }
}
