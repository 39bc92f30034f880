/*
 * Routes multitype's onBindViewHolder to an open onBind that does nothing by default, so a
 * subclass that overrides neither binds no data.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/** An item binder whose subclasses bind in onBind, or override onBindViewHolder itself. */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {

    open fun onBind(holder: VH, item: T) {}

    override fun onBindViewHolder(holder: VH, item: T) = onBind(holder, item)
}
