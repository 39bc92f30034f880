/*
 * Bottom dialog that shows a list of texts above a cancel button. onCreate builds a
 * MultiTypeAdapter whose row binder passes the tapped row's position to itemClickListener.
 * setItems swaps in a new list and redraws all rows. Cancel only dismisses the dialog.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DialogBottomListBinding
import app.ui.binding.ItemDialogListBinding
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class BottomListDialog(context: Context) : BottomDialogBase(context) {

    var itemClickListener: ((position: Int) -> Unit)? = null
    private lateinit var binding: DialogBottomListBinding
    private lateinit var adapter: MultiTypeAdapter

    override fun createContentView(): View {
        binding = DialogBottomListBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The adapter is created in onCreate, so calling this before the dialog is created reads an
     * uninitialized lateinit and throws. Each call redraws the whole list.
     */
    fun setItems(items: List<CharSequence>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = MultiTypeAdapter()
        // The lambda reads itemClickListener at click time, so a listener set after onCreate still
        // works. While it is null, taps do nothing.
        adapter.register(CharSequence::class, ItemAdapter { itemClickListener?.invoke(it) })
        binding.recyclerView.adapter = adapter
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    class ItemAdapter(private val itemClick: (position: Int) -> Unit) :
        ItemViewBinder<CharSequence, ItemAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
            return ItemViewHolder(
                ItemDialogListBinding.inflate(inflater, parent, false),
                itemClick
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, item: CharSequence) {
            holder.binding.tvText.text = item
        }

        class ItemViewHolder(val binding: ItemDialogListBinding, itemClick: (position: Int) -> Unit) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // adapterPosition is read when the tap happens, not when the holder is created, so
                // reused holders report their current row.
                binding.root.setOnClickListener { itemClick(adapterPosition) }
            }
        }
    }

}
