/*
 * Holds a chat text bubble, placed at the end for our messages and at the start for the other
 * side's, with mirrored padding and background. A long press opens a popup above the bubble with
 * close and copy buttons, and the popup's arrow image is aligned to the bubble's side. The copy
 * button dismisses the popup and copies the text, showing a toast only when copying succeeded.
 */
package app.chat.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.binding2.MessageTextBinding
import app.ui.binding2.PopupWindowBinding
import app.extensions.dpToPx
import app.extensions.getString
import app.extensions.showToast
import message.R
import popup.LoadingPopup
import utils.ClipboardHelper

open class TextMsgViewHolder(
    val binding: MessageTextBinding,
    isOur: Boolean
) : MsgViewHolder(
    binding.message
) {
    init {
        // The cast requires the message view to sit in a FrameLayout, and the params are assigned
        // back so the new gravity takes effect.
        val params = binding.message.layoutParams as FrameLayout.LayoutParams
        val gravity = if (isOur) Gravity.END else Gravity.START
        params.gravity = gravity
        binding.message.layoutParams = params

        // Our bubbles get 17 dp on the right and the other side's get 17 dp on the left, while the
        // other edges match.
        if (isOur) {
            binding.message.setPadding(
                dpToPx(12), dpToPx(6), dpToPx(17), dpToPx(6)
            )
        } else {
            binding.message.setPadding(
                dpToPx(17), dpToPx(6), dpToPx(12), dpToPx(6)
            )
        }
        binding.message.setOnLongClickListener {
            showCopyPopup(it, gravity, binding.message.text.toString())
            // Returning false leaves the long click unconsumed by this listener.
            false
        }

        binding.message.setBackgroundResource(
            if (isOur) R.drawable.bg_msg_self else R.drawable.bg_msg_other
        )
    }

    private fun showCopyPopup(view: View, gravity: Int, toCopy: String) {
        if (TextUtils.isEmpty(toCopy)) return
        val popWindowBinding =
            PopupWindowBinding.inflate(LayoutInflater.from(binding.root.context))
        val loadPopup = LoadingPopup.Builder(binding.root.context)
            .setView(popWindowBinding.root)
            .setFocusable(false)
            .setOutsideTouchable(true)
            .enableBackgroundDark(false)
            .setAnimationStyle(R.style.CopyPopupAnim)
            .create()
        val imagePoly = popWindowBinding.imagePolygon
        val params = imagePoly.layoutParams as LinearLayout.LayoutParams

        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        val x: Int
        when (gravity) {
            Gravity.END -> {
                params.gravity = Gravity.RIGHT
                // Aligns the popup's right edge with the bubble's right edge. For example, a
                // bubble at x 100 that is 300 wide, with a 150-wide popup, gives x 250.
                x = (location[0] + view.width) - loadPopup.getWidth()
            }

            else -> {
                params.gravity = Gravity.LEFT
                x = location[0]
            }
        }
        imagePoly.layoutParams = params

        // Gravity 0 with screen coordinates puts the popup's bottom at the bubble's top, using the
        // popup's reported height.
        loadPopup.showAtLocation(
            view,
            0,
            x,
            location[1] - loadPopup.getHeight()
        )
        popWindowBinding.popWindowClose.setOnClickListener(PopupDismissListener(loadPopup))
        popWindowBinding.popWindowCopy.setOnClickListener(
            CopyClickListener(
                loadPopup,
                toCopy
            )
        )
    }

    companion object {
        class PopupDismissListener(
            private val popup: LoadingPopup
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                popup.dismiss()
            }
        }

        class CopyClickListener(
            private val popup: LoadingPopup,
            private val toCopy: String,
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                popup.dismiss()
                if (ClipboardHelper.copy(toCopy)) {
                    showToast(getString(R.string.copy_success))
                }
            }
        }
    }
}
