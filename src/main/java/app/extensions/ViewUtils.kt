/*
 * Small view helpers for visibility, password display, clickable text, and reading or clearing
 * text.
 */
package app.extensions

import android.graphics.Color
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.zip.ClickableMovementMethod

/**
 * isShown also checks the ancestors, so this is false inside a hidden parent even if this view is
 * VISIBLE.
 */
internal fun View.isVisible(): Boolean = isShown

internal fun EditText.setPasswordVisible(isShow: Boolean) {
    transformationMethod = if (isShow) {
        HideReturnsTransformationMethod.getInstance()
    } else {
        PasswordTransformationMethod.getInstance()
    }
    // Changing the transformation method moves the cursor, so it is put back at the end of the
    // text.
    setSelection(text.length)
}

internal fun TextView.markClickable() {
    // Without this movement method, spans made by clickable get no clicks; the transparent
    // highlight hides the tap highlight.
    movementMethod = ClickableMovementMethod.getInstance()
    isLongClickable = false
    highlightColor = Color.TRANSPARENT
}

internal infix fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}

/**
 * INVISIBLE keeps the view's layout space, while setVisible(false) uses GONE.
 */
internal fun View.hide() {
    visibility = View.INVISIBLE
}

internal fun TextView.clearText() {
    text = ""
}

internal fun EditText.getRealText(): String {
    // Leading and trailing whitespace is dropped, so an input of only spaces gives "".
    return text.toString().trim()
}
