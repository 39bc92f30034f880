/*
 * Shows a fixed-width dialog for sharing user's card with the recipient to, with a text field for
 * a message. The positive button passes the typed text to forwardBlock and then closes the dialog;
 * the negative button only closes it.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import app.R
import app.extensions.dpToPx
import app.extensions.getFormattedString
import app.extensions.getRealText
import app.im.IMUserInfo
import image.ImageLoader
import image.applyDefaults
import app.ui.binding2.ShareDialogBinding

class ShareCardDialog(
    context: Context,
    private val user: IMUserInfo,
    private val to: IMUserInfo,
    private val forwardBlock: (String) -> Unit,
) : Dialog(context) {

    /**
     * Inflated when the dialog is constructed, so the views exist before onCreate attaches them
     * with setContentView.
     */
    private val binding = ShareDialogBinding.inflate(layoutInflater)

    private fun getInputText(): String{
        return binding.etInput.getRealText()
    }

    private fun applyWindowStyle() {
        window?.let { w ->
            w.attributes = w.attributes.apply {
                // Width is a fixed 274 dp converted to pixels, while height follows the content.
                width = 274.dpToPx()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // The window draws no background of its own, leaving only what the layout draws.
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyWindowStyle()
        binding.apply {
            tvCardNickname.text = R.string.slogan5.getFormattedString(user.nickname)
            tvToNickname.text = to.nickname
            ImageLoader.with(ivToAvatar).applyDefaults().load(to.avatar).into(ivToAvatar)
            tvNegative.setOnClickListener {
                dismiss()
            }
            tvPositive.setOnClickListener {
                // The callback runs before dismiss, with the text as it stands at the moment of
                // the click.
                forwardBlock(getInputText())
                dismiss()
            }
        }
    }
}
