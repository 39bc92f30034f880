/*
 * A dialog that shows a spinning image in a small centered window and stays open when the user
 * touches outside it. onCreate builds the view and the animator. show and dismiss start and cancel
 * that animator, and they log any exception instead of throwing it.
 */
package app.ui.loading

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import app.R
import app.extensions.dpToPx

class LoadingDialog(
    ctx: Context,
) : Dialog(ctx, R.style.LoadingDialogTheme) {

    private var animator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)

        setCanceledOnTouchOutside(false)

        applyWindowSize()

        val ivLoading = findViewById<ImageView>(R.id.ivLoading)
        // animator is assigned here, inside the first super.show, so it already exists when show
        // reaches its own start call.
        animator = createRotationAnimator(ivLoading).also { it.start() }
    }

    private fun applyWindowSize() {
        window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            // dpToPx(67) gives a fixed square size in pixels for both width and height.
            layoutParams.width = dpToPx(67)
            layoutParams.height = dpToPx(67)
            // The edited params are assigned back to the window so that it applies them.
            window?.attributes = layoutParams
        }
    }

    override fun show() {
        try {
            super.show()
            animator?.start()
        } catch (e: Exception) {
            Log.e("LoadingDialog", "showLoadingError --> ${e.message}")
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
            // Cancelling stops the endless rotation once the dialog is gone.
            animator?.cancel()
        } catch (e: Exception) {
            Log.e("LoadingDialog", "dismissLoadingError --> ${e.message}")
        }
    }
}
