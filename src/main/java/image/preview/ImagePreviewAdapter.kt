/*
 * Renders ImagePreview items as full-page zoomable TouchImageViews inside a RecyclerView.
 * createView builds each page with a touch listener that decides whether the image or its
 * scrolling parent gets the gesture. It also adds a click listener that runs the optional block.
 * bindView shows the thumbnail while the large image loads.
 */
package image.preview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ortiz.touchview.TouchImageView
import com.fentetia.core.image.preview.ImagePreview
import ui.adapter.BaseViewDelegate
import image.ImageLoader

/**
 * block runs on every page click; when it is null, clicks do nothing.
 */
class ImagePreviewAdapter(private val block: (() -> Unit)? = null) : BaseViewDelegate<ImagePreview, TouchImageView>() {
    /**
     * createView attaches this listener to the same view it holds, so view and imageView are one
     * object in onTouch.
     */
    private class ImageTouchListener(private val imageView: TouchImageView) : View.OnTouchListener {
        /**
         * Event and view are asserted non-null. Returning false lets TouchImageView handle the
         * event (its tap closes the preview); UP and other actions while it scrolls are consumed.
         */
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            //多指或图片还能左右滚动时，按下和移动禁止父容器拦截，事件交给图片处理
            //其余情况由监听器直接消费事件
            return if (event!!.pointerCount >= 2 ||
                (view!!.canScrollHorizontally(1) && imageView.canScrollHorizontally(-1))
            ) {
                // The branch applies with two or more pointers, or when the image can scroll both
                // left and right, meaning it is away from either edge. At an edge the parent may
                // intercept, so swiping moves to the next page.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        imageView.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        imageView.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // UP restores parent interception for the next gesture and consumes the event.
                    MotionEvent.ACTION_UP -> {
                        imageView.parent.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                    else -> return true
                }
                // DOWN and MOVE fall through to false, so TouchImageView still gets them for
                // zooming and panning.
                false
            } else false
        }
    }

    /**
     * Transparent placeholder and error drawables leave the page blank rather than showing a stock
     * image.
     */
    override fun bindView(view: TouchImageView, item: ImagePreview) {
        ImageLoader.with(view)
            .placeholder(ColorDrawable(Color.TRANSPARENT))
            .error(ColorDrawable(Color.TRANSPARENT))
            .thumbnail(item.thumbUrl)
            .fitCenter()
            .load(item.largeUrl)
            .into(view)
    }

    /**
     * Pages fill the RecyclerView in both directions, so each holds one image.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun createView(context: Context): TouchImageView {
        val view = TouchImageView(context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.setOnTouchListener(ImageTouchListener(view))
        view.setOnClickListener {
            block?.invoke()
        }
        return view
    }
}
