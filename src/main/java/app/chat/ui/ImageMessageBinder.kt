/*
 * Binds image messages, sizing the image view to the picture's aspect ratio before loading its
 * path.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.dpToPx
import app.im.ImMessage
import app.im.ImageData
import image.ImageLoader
import image.requestSized
import app.ui.binding2.ItemImageBinding

class ImageMessageBinder(
    private val isOur: Boolean,
    private val block: (ImMessage) -> Unit
) : SubMsgBinder<ImageMessageHolder> {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgViewHolder {
        val binding = ItemImageBinding.inflate(inflater, parent, false)
        val holder = ImageMessageHolder(binding, isOur)
        // Set once per holder, but it reads holder.msg at tap time, so it gets the message bound
        // most recently.
        binding.ivImage.setOnClickListener { block(holder.msg) }
        return holder
    }

    private val imageSize =210.dpToPx

    /**
     * Fixes the longer side to imageSize and scales the other. For example, a 400×200 image gets
     * width imageSize and height imageSize*200/400, half of it. Square images take the else
     * branch. Integer division truncates.
     */
    private fun ViewGroup.LayoutParams.resizeImage(imageMsg: ImageData): ViewGroup.LayoutParams {
        val imageWidth = imageMsg.size[0]
        val imageHeight = imageMsg.size[1]
        // A zero side would divide by zero, so the params are returned unchanged.
        if (imageWidth == 0 || imageHeight == 0) return this
        if (imageWidth > imageHeight) {//resize layout params
            width = imageSize
            height = width * imageHeight / imageWidth
        } else {
            height = imageSize
            width = height * imageWidth / imageHeight
        }
        return this
    }

    override fun bindViewHolder(holder: ImageMessageHolder, item: ImMessage) {
        holder.msg = item
        // imageData must be non-null here.
        val imageMsg = item.imageData!!
        val params = holder.binding.ivImage.layoutParams
        holder.binding.ivImage.layoutParams = params.resizeImage(imageMsg)
        ImageLoader.with(holder.binding.ivImage)
            .requestSized()
            .load(imageMsg.path)
            .into(holder.binding.ivImage)
    }
}
