/*
 * Forwards both multitype callbacks to abstract hooks, so a subclass must supply viewHolder to
 * build a holder from the inflater and onBindItem to fill it; the binder itself holds no state.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/** An item binder with the hooks viewHolder and onBindItem. */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {

    abstract fun viewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun onBindItem(holder: VH, item: T)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH = viewHolder(inflater, parent)

    override fun onBindViewHolder(holder: VH, item: T) = onBindItem(holder, item)
}
