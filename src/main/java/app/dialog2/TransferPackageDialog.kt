/*
 * Asks the user to choose between two radio options, with the parent option checked first, and
 * reports the choice through the callback given to setBlock. The callback gets true when the
 * parent button is checked at confirm time.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.R
import app.extensions.setWindowStyle
import app.ui.binding2.ChoiceDialogBinding

class TransferPackageDialog(context: Context) : Dialog(context, R.style.BaseDialogWithNoTitle) {

    /**
     * Stays null until setBlock is called; confirming without a block only closes the dialog.
     */
    private var forwardBlock: ((Boolean) -> Unit)? = null
    fun setBlock(block: (Boolean) -> Unit) {
        forwardBlock = block
    }

    private fun invokeBlock(isParent: Boolean) {
        forwardBlock?.invoke(isParent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ChoiceDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setWindowStyle()
        binding.apply {
            rgWho.check(rbParent.id)
            tvNegative.setOnClickListener {
                dismiss()
            }
            tvPositive.setOnClickListener {
                // The dialog closes first, and the checked button is then read from the views,
                // which still hold the selection.
                dismiss()
                invokeBlock(rgWho.checkedRadioButtonId == rbParent.id)
            }
        }
    }
}
