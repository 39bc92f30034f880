/*
 * Holds an ItemPriceRowBinding row. tvOperator passes the bound CourseMessage and its ImMessage to
 * block, and tvShowPlan opens the package trial for msg.packageId.
 */
package app.chat.ui

import app.im.ImMessage
import app.ui.binding2.ItemPriceRowBinding
import app.ui.titlebar.RouteNavigator
import app.chat.CourseMessage

class TextMessageHolder(
    val binding: ItemPriceRowBinding,
    block: (CourseMessage, ImMessage) -> Unit
) : MsgViewHolder(binding.root) {
    init {
        // msg and xbxMessage are lateinit, so they must be bound before any tap.
        binding.tvOperator.setOnClickListener { block(msg, xbxMessage) }
        binding.tvShowPlan.setOnClickListener {
            RouteNavigator.openPackageTrial(context, msg.packageId)
        }
    }
    /**
     * Declared after init, but it is read only inside click lambdas, which run after construction
     * has finished.
     */
    private val context = binding.root.context
    lateinit var msg: CourseMessage
    lateinit var xbxMessage: ImMessage
}
