/*
 * Holds one LoadingDialog; the isShowing checks make repeated show or hide calls harmless no-ops.
 */
package app.dialog

import android.content.Context
import app.ui.loading.LoadingDialog

/**
 * Shows and hides one loading dialog for a screen's requests.
 */
class DialogController(context: Context) {
    private val dialog = LoadingDialog(context)

    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun hide() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
