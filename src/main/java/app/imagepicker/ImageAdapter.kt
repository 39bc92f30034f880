/*
 * Shows picked images as thumbnails. onCreateViewHolder inflates ItemImageBinding, and onBind
 * hands each ImageItem to its holder. The holder loads the item's path into the image view and
 * reports taps through onItemClick.
 */
package app.imagepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import app.ui.binding2.ItemImageBinding
import ui.adapter.BaseAdapter

class ImageAdapter(
    val onItemClick: (ImageItem) -> Unit
) : BaseAdapter<ImageItem, ImageAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener reads this field at tap time, so a recycled holder reports the item
         * it currently shows; a tap before the first bind would throw because the lateinit is
         * unset.
         */
        lateinit var data: ImageItem

        init {
            binding.root.setOnClickListener {
                onItemClick(data)
            }
        }

        fun bind(item: ImageItem) {
            data = item
            ImageLoader.with(binding.ivImage).load(item.path).into(binding.ivImage)
        }
    }

    override fun onBind(holder: ImageViewHolder, item: ImageItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageViewHolder {
        return ImageViewHolder(ItemImageBinding.inflate(inflater, parent, false))
    }
}
