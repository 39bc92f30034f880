/*
 * Wraps a view and forwards position and recyclability reads and writes to parent, which must be
 * assigned before any of them is used.
 */
package app.order.adapter

import android.view.View

open class BaseViewHolder(
    val itemView: View
) {
    lateinit var parent: BaseOrderAdapter.OrderFrameHolder

    val adapterPosition: Int
        get() = parent.adapterPosition

    val layoutPosition: Int
        get() = parent.layoutPosition

    val oldPosition: Int
        get() = parent.oldPosition

    val isRecyclable: Boolean
        get() = parent.isRecyclable

    fun setIsRecyclable(value: Boolean) {
        parent.setIsRecyclable(value)
    }

}
