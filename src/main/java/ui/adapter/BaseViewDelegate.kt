/*
 * Adapts ItemDelegate to item views built in code. createViewHolder wraps the view from
 * createItemView in a typed ViewHolder. bindViewHolder passes the holder's view and the item to
 * bindItem, which calls bindView by default. Subclasses supply createView and bindView, and the
 * default createItemView ignores parent.
 */
package ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewDelegate<T, V : View> : ItemDelegate<T, BaseViewDelegate.ViewHolder<V>>() {

    class ViewHolder<V : View>(val view: V) : RecyclerView.ViewHolder(view)

    abstract fun bindView(view: V, item: T)

    /**
     * Override this to reach the holder; an override that skips super must call bindView itself.
     */
    open fun bindItem(holder: ViewHolder<V>, view: V, item: T) {
        bindView(view, item)
    }

    /**
     * This cast throws if the view has no layout params yet or they are not RecyclerView's, so the
     * view must already be laid out in a RecyclerView.
     */
    private fun getLayoutParams(view: View): RecyclerView.LayoutParams {
        return view.layoutParams as RecyclerView.LayoutParams
    }

    fun getAdapterPosition(view: View): Int {
        return getLayoutParams(view).viewAdapterPosition
    }

    fun getLayoutPosition(view: View): Int {
        return getLayoutParams(view).viewLayoutPosition
    }

    abstract fun createView(context: Context): V

    open fun createItemView(context: Context, parent: ViewGroup): V {
        return createView(context)
    }

    override fun bindViewHolder(holder: ViewHolder<V>, item: T) {
        bindItem(holder, holder.view, item)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): ViewHolder<V> {
        return ViewHolder(createItemView(context, parent))
    }
}
