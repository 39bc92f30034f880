/*
 * Holds one message bubble view plus a back-reference to the row holder that contains it. The
 * owner is set through setOwner and stays null until then.
 */
package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The bubble of one message, placed inside the frame of the row holder that owns it.
 */
open class MsgViewHolder(val itemView: View) {
    /** The row holder whose frame holds this bubble. */
    var ownerHolder: RecyclerView.ViewHolder? = null
        private set

    fun setOwner(owner: RecyclerView.ViewHolder) {
        ownerHolder = owner
    }
}
