// Stands in for TouchImageView (com.ortiz.touchview), which Maven does not serve: an ImageView that
// fits its picture, zooms with two fingers or a double tap, pans when zoomed, and reports a tap as a
// click.
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    private val zoom = Matrix()
    private var scale = 1f
    /**
     * The limits are fixed here, while the library lets callers change them with setMaxZoom and
     * setMinZoom.
     */
    private val maxScale = 3f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    /**
     * There is no fling or animation here: a double tap jumps between 1x and 3x at once and a drag
     * stops with the finger, where the library animates both.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent) = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomBy((if (scale > 1f) 1f else maxScale) / scale, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (scale <= 1f) return false
            zoom.postTranslate(-dx, -dy)
            settle()
            return true
        }
    })

    val currentZoom: Float get() = scale

    fun resetZoom() {
        zoomBy(1f / scale, width / 2f, height / 2f)
    }

    private fun zoomBy(factor: Float, x: Float, y: Float) {
        val target = (scale * factor).coerceIn(1f, maxScale)
        zoom.postScale(target / scale, target / scale, x, y)
        scale = target
        settle()
    }

    /** The picture's bounds on screen: fitted to the view, then zoomed. */
    private fun shown(): RectF {
        val d = drawable ?: return RectF()
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        fit().mapRect(rect)
        zoom.mapRect(rect)
        return rect
    }

    private fun fit(): Matrix = Matrix().apply {
        val d = drawable ?: return@apply
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || width == 0 || height == 0) return@apply
        setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER,
        )
    }

    /** Keeps the zoomed picture over the view (centred where it is smaller) and draws it. */
    private fun settle() {
        val r = shown()
        val dx = if (r.width() <= width) width / 2f - r.centerX() else (-r.left).coerceAtMost(0f).takeIf { r.left > 0 } ?: (width - r.right).coerceAtLeast(0f)
        val dy = if (r.height() <= height) height / 2f - r.centerY() else (-r.top).coerceAtMost(0f).takeIf { r.top > 0 } ?: (height - r.bottom).coerceAtLeast(0f)
        zoom.postTranslate(dx, dy)
        applyMatrix()
    }

    private fun applyMatrix() {
        scaleType = ScaleType.MATRIX
        imageMatrix = Matrix(fit()).apply { postConcat(zoom) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyMatrix()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        zoom.reset()
        scale = 1f
        applyMatrix()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        if (scale <= 1f) return false
        val r = shown()
        return if (direction < 0) r.left < -0.5f else r.right > width + 0.5f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }
}
