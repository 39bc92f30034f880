/*
 * A modal consent dialog that shows the privacy text with two links, the service agreement and the
 * privacy policy, both opened through RouterHolder. Callers chain withPositive and withNegative
 * before showing it. onCreate then sizes the window, builds the text and wires the buttons. Both
 * buttons dismiss the dialog before running their action, while back runs only the negative action
 * and does not itself dismiss.
 */
package app.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.WindowManager
import com.fentetia.xbx.teacher.R
import app.binding.DialogPrivacyBinding
import app.extensions.clickable
import app.extensions.color
import app.extensions.dpToPx
import app.extensions.getString
import app.extensions.markClickable
import app.router.RouterHolder
import app.ui.titlebar.H5Urls

class PrivacyDialog(context: Context) : Dialog(context) {

    private val binding = DialogPrivacyBinding.inflate(layoutInflater)

    private var positiveAction: (() -> Unit)? = null

    fun withPositive(positive: () -> Unit): PrivacyDialog {
        positiveAction = positive
        return this
    }

    private var negativeAction: (() -> Unit)? = null

    fun withNegative(negative: () -> Unit): PrivacyDialog {
        negativeAction = negative
        return this
    }

    private fun setupPrivacyText() {
        // Five string parts alternate between sub-title colored text and primary-colored links.
        // Part 2 opens the service agreement and part 4 opens the privacy page.
        val privacyHint = SpannableStringBuilder()
            .append(color(getString(R.string.privacy_hint_1), R.color.sub_title_text))
            .append(
                clickable(getString(R.string.privacy_hint_2), R.color.primary) {
                    RouterHolder.routers.openUrl(context, H5Urls.serviceAgreementUrl)
                }
            )
            .append(color(getString(R.string.privacy_hint_3), R.color.sub_title_text))
            .append(
                clickable(getString(R.string.privacy_hint_4), R.color.primary) {
                    RouterHolder.routers.openUrl(context, H5Urls.privacyUrl)
                }
            )
            .append(color(getString(R.string.privacy_hint_5), R.color.sub_title_text))

        binding.tvPrivacyHint.apply {
            markClickable()
            text = privacyHint
        }
    }

    private fun setupWindow() {
        window?.apply {

            val lp = attributes
            // The width is fixed at 331 dp converted to pixels, and the height follows the
            // content.
            lp.width = 331.dpToPx()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp

            // The transparent window background lets only the layout's own background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onBackPressed() {

        negativeAction?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // With outside touches ignored and back overridden, the dialog's own code closes it only
        // through the two buttons.
        setCanceledOnTouchOutside(false)

        setupWindow()

        setupPrivacyText()

        binding.tvNegative.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
        binding.tvPositive.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }
    }

}
