/*
 * Sets a 4dp elevation and an outline provider that gives the view an 8dp-radius rounded rectangle
 * of its current size, so the platform draws the shadow in that shape. Children are not clipped,
 * since clipToOutline stays unset.
 */
package com.fentetia.core.ui.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import app.extensions.dp

/** A FrameLayout that casts a soft shadow around its rounded card outline. */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val corner = 8.dp.toFloat()
        elevation = 4.dp.toFloat()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, corner)
            }
        }
    }
}
