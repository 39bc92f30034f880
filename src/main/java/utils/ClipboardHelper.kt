/*
 * Copies plain text to the system clipboard through the app context and reports whether the copy
 * happened.
 */
package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.extensions.requireAppContext

object ClipboardHelper {
    /** Puts [text] on the clipboard; true when it is there. */
    fun copy(text: String): Boolean {
        // When the service is missing or is not a ClipboardManager, this returns false and leaves
        // the clipboard untouched.
        val manager = requireAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
        return true
    }
}
