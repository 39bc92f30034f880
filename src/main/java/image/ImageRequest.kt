/*
 * Collects Glide options, a main url and an optional thumbnail url on one mutable object, and
 * turns them into a Glide request only when into() runs. Every setter returns the same instance,
 * so calls chain, and a later call replaces an earlier value of the same option.
 */
package image

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/** Glide options gathered step by step, then load(url) and into(view or target). */
class ImageRequest(val manager: RequestManager, val view: View?) {
    private var options = RequestOptions()
    private var url: String? = null
    private var thumbUrl: String? = null

    fun placeholder(drawable: Drawable?) = apply { options = options.placeholder(drawable) }

    /**
     * One drawable serves as both the placeholder and the error image, so a failed load keeps
     * showing it.
     */
    fun placeholderRes(@DrawableRes id: Int) = apply { options = options.placeholder(id).error(id) }

    fun error(drawable: Drawable?) = apply { options = options.error(drawable) }

    fun thumbnail(url: String?) = apply { thumbUrl = url }

    fun fitCenter() = apply { options = options.fitCenter() }

    fun centerCrop() = apply { options = options.centerCrop() }

    fun circleCrop() = apply { options = options.circleCrop() }

    fun size(width: Int, height: Int) = apply { options = options.override(width, height) }

    fun load(url: String?) = apply { this.url = url }

    private fun build(): RequestBuilder<Drawable> {
        val builder = manager.load(url).apply(options)
        val thumb = thumbUrl ?: return builder
        // The thumbnail request gets the same options, so its crop, placeholder and size override
        // match the main image.
        return builder.thumbnail(manager.load(thumb).apply(options))
    }

    fun into(imageView: ImageView) {
        build().into(imageView)
    }

    fun into(target: ImageTarget) {
        build().into(target)
    }
}
