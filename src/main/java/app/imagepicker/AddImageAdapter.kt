/*
 * Shows a single add-button cell. Each holder inflates ImageBinding and forwards taps to
 * onAddClick. The item type is ImageItem's companion object, which serves as a marker with no
 * per-item state.
 */
package app.imagepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageBinding
import ui.adapter.BaseAdapter

class AddImageAdapter(
    private val onAddClick: () -> Unit,
) : BaseAdapter<ImageItem.Companion, AddImageAdapter.AddImageViewHolder>() {

    inner class AddImageViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder, so recycled holders keep calling the same
            // onAddClick.
            binding.root.setOnClickListener {
                onAddClick()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AddImageViewHolder {
        return AddImageViewHolder(ImageBinding.inflate(inflater, parent, false))
    }

    // The add entry carries no data, so there is nothing to bind.
    override fun onBind(holder: AddImageViewHolder, item: ImageItem.Companion) {
    }
}
