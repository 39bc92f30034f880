/*
 * Splits message bubbles into creation and binding per message kind. MsgItemDelegate lets an
 * implementation define only onCreateViewHolder and bind, because its default methods forward the
 * two SubMsgBinder calls to them.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.im.ImMessage

/**
 * Creates and binds the bubble of one message kind.
 */
interface SubMsgBinder<VH : MsgViewHolder> {
    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgViewHolder

    fun bindViewHolder(holder: VH, item: ImMessage)
}

/**
 * A [SubMsgBinder] under the member names its delegates use.
 */
interface MsgItemDelegate<VH : MsgViewHolder> : SubMsgBinder<VH> {
    fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgViewHolder

    fun bind(holder: VH, item: ImMessage)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MsgViewHolder =
        onCreateViewHolder(inflater, parent)

    override fun bindViewHolder(holder: VH, item: ImMessage) = bind(holder, item)
}
