/*
 * Forwards multitype's create, bind, attach and detach callbacks to short hooks. Create and bind
 * must be implemented, while attach and detach default to doing nothing. The attach and detach
 * hooks run as a holder's view enters and leaves the window, which suits starting and stopping
 * work tied to one item.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/** An item binder with the hooks onCreate/onBind and the holder's attach and detach. */
abstract class BaseItemAdapter<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {

    abstract fun onCreate(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun onBind(holder: VH, item: T)

    open fun onAttach(holder: VH) {}

    open fun onDetach(holder: VH) {}

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH = onCreate(inflater, parent)

    override fun onBindViewHolder(holder: VH, item: T) = onBind(holder, item)

    override fun onViewAttachedToWindow(holder: VH) = onAttach(holder)

    override fun onViewDetachedFromWindow(holder: VH) = onDetach(holder)
}
