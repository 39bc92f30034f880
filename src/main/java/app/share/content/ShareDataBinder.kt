package app.share.content

import app.extensions.requireAppContext
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import sharecontent.ImageShareContent

/**
 * Puts the share content on a ShareAction: a link card or an image.
 */
object ShareDataBinder {
    fun bind(action: ShareAction, data: ShareData<*>): ShareAction {
        val context = requireAppContext()
        when (data) {
            is ShareWeb -> action.withMedia(UMWeb(data.url).apply {
                title = data.title
                thumb = UMImage(context, data.imageUrl)
                description = data.description
            })
            is ImageShareContent -> action.withMedia(UMImage(context, data.content))
        }
        return action
    }
}
