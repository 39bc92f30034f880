/*
 * Subclasses supply onClick. Each draw resolves the colour resource through getColor and turns off
 * the underline that ClickableSpan draws by default.
 */
package app.zip

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorRes
import app.extensions.getColor

/** A clickable span drawn in the given colour, without underline. */
abstract class ColorClickableSpan(@ColorRes private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = getColor(color)
        ds.isUnderlineText = false
    }
}
