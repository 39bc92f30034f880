/*
 * Clips the image to a rounded rectangle rebuilt on each draw from the current size, reusing one
 * Path and one RectF. A radius of zero or less draws unclipped.
 */
package com.fentetia.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView drawn with rounded corners of the radius set (in px). */
class RCImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var radius = 0f
    private val clip = Path()
    private val bounds = RectF()

    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (radius <= 0f) return super.onDraw(canvas)
        clip.reset()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        // Saving, then restoring to the saved count, keeps the clip from reaching anything the
        // view draws after onDraw.
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
