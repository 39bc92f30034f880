/*
 * Builds a vertical, centred column with a fixed-size placeholder image above a small caption. The
 * caption text comes from the empty_text layout attribute, or is set later through setEmptyText.
 */
package com.fentetia.core.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.dpToPx
import app.extensions.getColor
import app.extensions.getDrawable
import kotlin.jvm.JvmOverloads
import resources.ThemeResources

class EmptyView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(
    context,
    attributeSet
) {

    @SuppressLint("UseCompatLoadingForDrawables")
    private val icon: ImageView = ImageView(context).apply {
        // The image box is fixed at 154 x 99 dp, and the drawable is applied as the background, so
        // it stretches to fill that box.
        val layoutParams = LayoutParams(dpToPx(154), dpToPx(99))
        background = getDrawable(ThemeResources.Drawable.empty_image)
        setLayoutParams(layoutParams)
    }

    private val label: TextView = TextView(context).apply {
        textSize = 13f
        setTextColor(getColor(ThemeResources.Color.empty_text))
    }

    init {
        orientation = VERTICAL
        addView(icon)
        // The caption wraps its content and sits 14 dp below the image.
        addView(label, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = dpToPx(14)
        })
        gravity = Gravity.CENTER
        // A missing empty_text attribute leaves the caption blank, and the typed array is recycled
        // once it has been read.
        context.obtainStyledAttributes(attributeSet, ThemeResources.Styleable.EmptyView).also {
            setEmptyText(it.getString(ThemeResources.Styleable.EmptyView_empty_text) ?: "")
            it.recycle()
        }
    }

    fun setEmptyText(emptyText: String) {
        label.text = emptyText
    }
}
