/*
 * Uses ivImage itself as the row view, aligns it to the end for own messages and to the start for
 * others, and keeps the bound message for clicks.
 */
package app.chat.ui

import android.view.Gravity
import android.widget.FrameLayout
import app.im.ImMessage
import app.ui.binding2.ItemImageBinding

class ImageMessageHolder(val binding: ItemImageBinding, isOur: Boolean) :
    MsgViewHolder(binding.ivImage) {
    init {
        val params = binding.ivImage.layoutParams as FrameLayout.LayoutParams
        params.gravity = if (isOur) Gravity.END else Gravity.START
        binding.ivImage.layoutParams = params
    }

    lateinit var msg: ImMessage
}
