/*
 * Shows a bottom-anchored, full-width sharing dialog with one button per share target, plus a
 * web-share check and a cancel button. It can only be constructed through ShareDialogBuilder,
 * whose create() requires share data to have been set; the callback and title are optional.
 * onCreate inflates the layout, creates the ShareController, and sizes the window; every share
 * target button hands the builder's data and callback to that controller. Each button dismisses
 * the dialog before it does its work, and activity results must be passed in through
 * forwardActivityResult.
 */
package app.share3

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import app.extensions.getString
import app.extensions.showToast
import app.share.ShareCallback
import app.share.ShareController
import app.share.content.ShareData
import app.share.content.ShareWeb
import app.social.R
import app.social.databinding.DialogShareBinding
import app.zip.ShareWhitelist

class ShareDialog private constructor(private val builder: ShareDialogBuilder) :
    Dialog(builder.context, R.style.ShareDialogTheme) {

    private lateinit var shareDelegate: ShareController

    class ShareDialogBuilder(val context: Activity) {

        internal lateinit var shareData: ShareData<*>
            private set

        var shareCallback: ShareCallback? = null

        var title: CharSequence? = null
            private set

        fun withShareData(shareData: ShareData<*>): ShareDialogBuilder {
            this.shareData = shareData
            return this
        }

        fun withShareCallback(shareCallback: ShareCallback): ShareDialogBuilder {
            this.shareCallback = shareCallback
            return this
        }

        fun withTitle(title: CharSequence): ShareDialogBuilder {
            this.title = title
            return this
        }

        fun create(): ShareDialog {
            // Share data is a lateinit property, so its absence is caught here instead of when a
            // share button is tapped.
            if (!::shareData.isInitialized) {
                throw NullPointerException("ShareData must not be null !!!")
            }
            return ShareDialog(this)
        }
    }

    /**
     * Relies on shareDelegate, which exists only after onCreate has run; calling this earlier
     * throws.
     */
    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        shareDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        shareDelegate = ShareController(builder.context)

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnShareQuaternary.setOnClickListener {
            dismiss()
            shareQuaternary()
        }

        binding.btnShareSecondary.setOnClickListener {
            dismiss()
            shareDelegate.shareToWeixinCircle(builder.shareData, builder.shareCallback)
        }

        binding.btnShareTertiary.setOnClickListener {
            dismiss()
            shareTertiary()
        }

        binding.btnSharePrimary.setOnClickListener {
            dismiss()
            shareViaDelegate()
        }
        binding.btnWebShare.setOnClickListener {
            dismiss()
            checkWebShare()
        }

        // A title set on the builder wins; otherwise the default string resource is shown.
        binding.tvItile.text = builder.title ?: getString(R.string.share_default_title)

        configureWindow()
    }

    private fun checkWebShare() {
        // shareData is a var of another class, so Kotlin cannot smart-cast it and the next line
        // casts explicitly.
        if (builder.shareData is ShareWeb) {
            val webData = builder.shareData as ShareWeb

            // Only a URL on the whitelist gets a toast; any other web URL ends with nothing shown.
            if (ShareWhitelist.contains(webData.url)) {
                showToast(getString(R.string.share_web_success))
            }

        } else {
            showToast(getString(R.string.share_type_unsupported))
        }
    }

    private fun shareViaDelegate() {
        shareDelegate.shareToWeixin(builder.shareData, builder.shareCallback)
    }

    // Full-width dialog anchored to the bottom of the screen
    private fun configureWindow() {
        window?.apply {
            setGravity(Gravity.BOTTOM)
            val display = windowManager.defaultDisplay
            val lp = attributes
            // Display width is in pixels, so the dialog spans the whole screen width.
            lp.width = display.width
            attributes = lp
            setWindowAnimations(R.style.ShareDialogAnimation)
        }
    }

    private fun shareTertiary() {
        shareDelegate.shareToQq(builder.shareData, builder.shareCallback)
    }

    private fun shareQuaternary() {
        shareDelegate.shareToQzone(builder.shareData, builder.shareCallback)
    }
}
