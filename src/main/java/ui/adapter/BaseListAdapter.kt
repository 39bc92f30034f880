package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/** An item binder of a list: onCreateViewHolder(inflater, parent) and onBindViewHolder(holder, item). */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>()
