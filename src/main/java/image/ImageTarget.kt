/*
 * Adapts Glide's CustomTarget so subclasses implement a one-argument onResourceReady; the
 * transition is ignored, and onLoadCleared does nothing unless a subclass overrides it.
 */
package image

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A load target that gets the drawable (or the error drawable on failure). */
abstract class ImageTarget : CustomTarget<Drawable>() {

    abstract fun onResourceReady(resource: Drawable)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = onResourceReady(resource)

    override fun onLoadCleared(placeholder: Drawable?) {}
}
