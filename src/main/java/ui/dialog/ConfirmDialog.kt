/*
 * Confirm dialog built only through Builder.build(), because the constructor is private. The
 * builder collects the title, message, button texts, callbacks and three behaviour flags. onCreate
 * reads the builder to fill a fixed layout and sizes the window to 360 dp wide. It also wires each
 * button to dismiss the dialog and then run its callback. Back presses and outside touches cancel
 * the dialog only when the matching flags allow it.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import app.extensions.dpToPx
import app.extensions.getString
import app.extensions.setVisible
import resources.ThemeResources

class ConfirmDialog private constructor(private val builder: Builder) :
    Dialog(builder.context, ThemeResources.style.ConfirmDialog) {

    /**
     * Runs after setContentView in onCreate. The width stays at 360 dp whatever the screen size,
     * and the height follows the content.
     */
    private fun applyWindowLayout() {
        window?.let {
            val lp = it.attributes
            lp.width = 360.dpToPx()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
    }

    /**
     * With isCancelOnBackClick false, the back key is ignored and the dialog stays open.
     */
    override fun onBackPressed() {
        if (builder.isCancelOnBackClick) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ThemeResources.layout.dialog_confirm)
        applyWindowLayout()
        setCanceledOnTouchOutside(builder.isCancelOnTouchOutside)
        val tvTitle = findViewById<TextView>(ThemeResources.id.tvTitle)
        val tvMessage = findViewById<TextView>(ThemeResources.id.tvMessage)
        val btnP = findViewById<TextView>(ThemeResources.id.tvPositive)
        val btnN = findViewById<TextView>(ThemeResources.id.tvNegative)
        val dec = findViewById<View>(ThemeResources.id.line)
        // A null or empty title hides the view and leaves its text unset.
        TextUtils.isEmpty(builder.title).let {
            tvTitle.setVisible(!it)
            if (!it) tvTitle.text = builder.title
        }
        // Unlike the title, the message text is always assigned, even when it is empty and hidden.
        TextUtils.isEmpty(builder.message).let {
            tvMessage.setVisible(!it)
            tvMessage.text = builder.message
        }
        // Single-button mode hides both the negative button and the divider view.
        btnN.setVisible(!builder.isSinglePositiveButton)
        dec.setVisible(!builder.isSinglePositiveButton)
        // Null button texts fall back to the confirm and cancel string resources.
        btnP.text = builder.positiveText ?: getString(ThemeResources.string.confirm)
        btnN.text = builder.negativeText ?: getString(ThemeResources.string.cancel)
        // The dialog is dismissed first and then the callback runs, so it closes whether or not a
        // callback was set.
        btnP.setOnClickListener {
            dismiss()
            builder.positiveCallback?.invoke()
        }
        btnN.setOnClickListener {
            dismiss()
            builder.negativeCallback?.invoke()
        }
    }

    /**
     * Settings live in private backing fields behind read-only properties, so only the setter
     * methods change them. By default the dialog cancels on outside touch and on back, and both
     * buttons are shown.
     */
    class Builder(val context: Context) {
        val title: CharSequence?
            get() = _title
        val message: CharSequence?
            get() = _message
        val positiveText: CharSequence?
            get() = _positiveText
        val negativeText: CharSequence?
            get() = _negativeText
        val positiveCallback: (() -> Unit)?
            get() = _positiveCallback
        val negativeCallback: (() -> Unit)?
            get() = _negativeCallback
        val isCancelOnTouchOutside: Boolean
            get() = _isCancelOnTouchOutside
        val isSinglePositiveButton: Boolean
            get() = _isSinglePositiveButton
        val isCancelOnBackClick: Boolean
            get() = _isCancelOnBackClick
        private var _title: CharSequence? = null
        private var _message: CharSequence? = null
        private var _positiveText: CharSequence? = null
        private var _negativeText: CharSequence? = null
        private var _positiveCallback: (() -> Unit)? = null
        private var _negativeCallback: (() -> Unit)? = null
        private var _isCancelOnTouchOutside = true
        private var _isSinglePositiveButton = false
        private var _isCancelOnBackClick = true

        /**
         * The Int overloads turn the resource id into text with the imported getString and then
         * delegate to the CharSequence overload.
         */
        fun setTitle(@StringRes title: Int): Builder = setTitle(getString(title))

        fun setTitle(title: CharSequence) = apply { this._title = title }

        fun setMessage(@StringRes message: Int): Builder = setMessage(getString(message))

        fun setMessage(message: CharSequence) = apply { this._message = message }

        fun setPositiveButton(@StringRes text: Int, block: (() -> Unit)? = null): Builder =
            setPositiveButton(getString(text), block)

        /**
         * If no block is passed, the default null overwrites any callback set earlier.
         */
        fun setPositiveButton(text: CharSequence, block: (() -> Unit)? = null) = apply {
            this._positiveText = text
            this._positiveCallback = block
        }

        /**
         * Changes only the callback and keeps any button text set before.
         */
        fun setPositiveButtonListener(block: (() -> Unit)? = null) = apply {
            this._positiveCallback = block
        }

        fun setNegativeButton(@StringRes text: Int, block: (() -> Unit)? = null): Builder =
            setNegativeButton(getString(text), block)

        fun setNegativeButton(text: CharSequence, block: (() -> Unit)? = null) = apply {
            this._negativeText = text
            this._negativeCallback = block
        }

        fun setNegativeButtonListener(block: (() -> Unit)? = null) = apply {
            this._negativeCallback = block
        }

        fun withCancelOnTouchOutside(isCancel: Boolean) = apply {
            _isCancelOnTouchOutside = isCancel
        }

        fun setSinglePositiveButton(isSingle: Boolean) = apply {
            _isSinglePositiveButton = isSingle
        }

        /**
         * Has the same effect as withCancelOnBackClick but returns Unit, so it can't be chained.
         */
        fun setCancelOnBackClick(isCancel: Boolean) {
            _isCancelOnBackClick = isCancel
        }

        fun withCancelOnBackClick(isCancel: Boolean) = apply {
            _isCancelOnBackClick = isCancel
        }

        /**
         * The dialog keeps a reference to this builder and reads it in onCreate and onBackPressed.
         * Builder changes made before those run therefore still take effect.
         */
        fun build() = ConfirmDialog(this)
    }

}
