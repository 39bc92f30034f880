package app.dialog

import android.app.Activity
import app.ui.loading.LoadingDialog

/**
 * Shows and hides one loading dialog for a screen; nothing is shown once the screen is finishing.
 */
class DialogController(private val activity: Activity) {
    private val dialog: LoadingDialog by lazy { LoadingDialog(activity) }

    fun show() {
        if (!activity.isFinishing && !dialog.isShowing) dialog.show()
    }

    fun show2() = show()

    fun hide() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
