/*
 * Same forwarding as the other adapters but over ItemViewDelegate, whose create hook receives a
 * Context instead of a LayoutInflater, so subclasses build their views in code or inflate them
 * themselves.
 */
package ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

/** One item type of a MultiTypeAdapter: creates and binds its holders. */
abstract class ItemDelegate<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>() {

    abstract fun createViewHolder(context: Context, parent: ViewGroup): VH

    abstract fun bindViewHolder(holder: VH, item: T)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VH = createViewHolder(context, parent)

    override fun onBindViewHolder(holder: VH, item: T) = bindViewHolder(holder, item)
}
