/*
 * Creates square image views with 6dp rounded corners and center cropping, and loads each item
 * string into its view through ImageLoader; an optional callback receives the clicked position.
 */
package app.order.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import app.extensions.dp
import app.extensions.dpToPx
import com.fentetia.core.ui.widget.RCImageView
import image.ImageLoader
import ui.adapter.BaseViewDelegate

class ImageItemAdapter(
        private val size: Int = 77.dp,
        private val block: ((Int) -> Unit)? = null
) : BaseViewDelegate<String, RCImageView>() {
    
    override fun createView(context: Context): RCImageView {
        return RCImageView(context).apply {
            setRadius(dpToPx(6))
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = RelativeLayout.LayoutParams(size, size)
            // The position is looked up at click time rather than captured at creation, because
            // one view is reused for many items.
            setOnClickListener { block?.invoke(getAdapterPosition(this)) }
        }
    }
    
    override fun bindView(view: RCImageView, item: String) {
        ImageLoader.with(view).load(item).into(view)
    }
    
}
