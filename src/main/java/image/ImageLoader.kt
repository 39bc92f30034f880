/*
 * Starts Glide requests tied to a view's or a context's lifecycle, plus preset option chains; each
 * helper only sets options and returns the same ImageRequest, so callers still finish with
 * load(url) and into(...).
 */
package image

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.fentetia.xbx.teacher.R

/**
 * The app's one image loading facade, over Glide: with(view) or with(context) starts an ImageRequest.
 */
object ImageLoader {

    fun with(view: View): ImageRequest = ImageRequest(Glide.with(view), view)

    fun with(context: Context): ImageRequest = ImageRequest(Glide.with(context), null)
}

/** Avatar defaults: circle crop over the avatar placeholder. */
fun ImageRequest.asAvatar(): ImageRequest = circleCrop().placeholderRes(R.drawable.avatar_placeholder)

/** Picture defaults: centre crop over the image placeholder. */
fun ImageRequest.applyDefaults(): ImageRequest = centerCrop().placeholderRes(R.drawable.image_placeholder)

/** Loads at the size the view's layout params give (set by the caller before), centre cropped. */
fun ImageRequest.requestSized(): ImageRequest {
    val params = view?.layoutParams
    // Only positive sizes override Glide's sizing: 200×120 loads at 200×120, while MATCH_PARENT or
    // WRAP_CONTENT, both negative, keep the default.
    if (params != null && params.width > 0 && params.height > 0) size(params.width, params.height)
    return applyDefaults()
}
