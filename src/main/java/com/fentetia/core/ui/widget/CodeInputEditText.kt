/*
 * Draws a six-cell code entry field: each cell gets a thin underline, and each typed character is
 * painted centred over its cell in place of the normal EditText rendering. onTextChanged caches
 * the current text and its length and then invalidates, and onDraw reads only that cache, so each
 * frame reflects the last change. Long-press and text selection are turned off in init.
 */
package com.fentetia.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.extensions.dpToPx
import app.extensions.getColor
import app.extensions.spToPx
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil
import resources.ThemeResources

class CodeInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val cellCount = 6
    private var textLength: Int = 0
    private var text: String = ""
    private val activeColor = getColor(ThemeResources.Color.input_active)
    private val inactiveColor = getColor(ThemeResources.Color.input_inactive)
    private val bottomInset = dpToPx(1)
    /**
     * Horizontal gap in pixels between adjacent cells, changed through setLineSpec.
     */
    private var lineSpec = dpToPx(14)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        textPaint.style = Paint.Style.FILL
        textPaint.color = activeColor
        textPaint.textSize = spToPx(27).toFloat()
        isLongClickable = false
        setTextIsSelectable(false)
    }

    /**
     * super.onDraw is not called, so the base EditText's own text and cursor are not drawn; only
     * the underlines and characters painted here appear.
     */
    override fun onDraw(canvas: Canvas) {
        val mWidth = width
        val mHeight = height
        // The width left after the five gaps is split evenly: a width of 600 px with lineSpec 42
        // gives (600 - 210) / 6 = 65 px per cell.
        val cellWidth = (mWidth - lineSpec * (cellCount - 1)).toFloat() / cellCount
        for (i in 0 until cellCount) { //画底部线
            // Every underline takes the active colour as soon as any character exists, not only
            // the filled cells.
            linePaint.color = if (textLength > 0) activeColor else inactiveColor
            canvas.drawRect(
                i * cellWidth + i * lineSpec,
                (mHeight - bottomInset).toFloat(),
                (i + 1) * cellWidth + i * lineSpec,
                mHeight.toFloat(),
                linePaint
            )
        }
        //画字符
        if (textLength > 0) {
            for (i in 0 until textLength) {
                // Cell i starts after i gaps and i cell widths, and half a cell more gives its
                // centre; with 65 px cells and 42 px gaps, cell 2 is centred at 84 + 130 + 32.5 =
                // 246.5.
                val cx = i * lineSpec + i * cellWidth + cellWidth / 2
                val char = text.substring(i, i + 1)
                val halfTextWidth = ceil(textPaint.measureText(char)).toInt() / 2f
                // The baseline sits at half the height, shifted down by half the glyph's measured
                // width as an estimate of vertical centring.
                val y = mHeight / 2f
                canvas.drawText(
                    char,
                    cx - halfTextWidth,
                    y + halfTextWidth,
                    textPaint
                )
            }
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        textLength = text.toString().length
        this.text = text.toString()
        invalidate()
    }

    /**
     * Only stores the gap and does not invalidate, so the new spacing shows on the next redraw.
     */
    fun setLineSpec(lineSpec: Int) {
        this.lineSpec = lineSpec
    }
}
