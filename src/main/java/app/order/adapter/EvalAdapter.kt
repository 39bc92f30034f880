/*
 * Displays one EvalRequest: avatar, name, time, content, a level label with its icon, a
 * three-column grid of image URLs and an optional reply. Each EvalViewHolder owns the grid
 * adapter. A tap on an image calls back into the holder, which builds previews from the image list
 * stored by the latest bind and opens ImagePreviewActivity at the tapped position.
 */
package app.order.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentetia.core.image.preview.ImagePreview
import com.fentetia.core.image.preview.ImagePreviewActivity
import app.comment.EvalRequest
import app.comment.formattedTime
import app.comment.levelIconRes
import app.comment.levelText
import app.ui.binding3.ReplyItemBinding
import app.extensions.getDrawable
import app.extensions.setVisible
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import image.ImageLoader

class EvalAdapter : ItemViewBinder<EvalRequest, EvalAdapter.EvalViewHolder>() {

    override fun onBindViewHolder(holder: EvalViewHolder, item: EvalRequest) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EvalViewHolder {
        return EvalViewHolder(ReplyItemBinding.inflate(inflater, parent, false))
    }

    class EvalViewHolder(private val binding: ReplyItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context
        /**
         * The click listener reads this at tap time, so it always holds the item bound last; a
         * null image list is stored as empty.
         */
        private lateinit var images: List<String>
        private val adapter = MultiTypeAdapter().apply {
            register(String::class.java, ImageItemAdapter(block = ImagePreviewClickListener()))
        }

        init {
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        }

        fun bind(eval: EvalRequest) {
            images = eval.images ?: emptyList()
            ImageLoader.with(binding.ivAvatar).load(eval.avatarUrl).into(binding.ivAvatar)
            binding.tvName.text = eval.userName
            binding.tvTime.text = eval.formattedTime()
            binding.tvEval.text = eval.content
            binding.tvEvalLevel.setCompoundDrawables(
                getDrawable(eval.levelIconRes()).apply {
                    // setCompoundDrawables draws nothing for a drawable with unset bounds, so the
                    // bounds are set to its intrinsic size here.
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                },
                null,
                null,
                null
            )
            binding.tvEvalLevel.text = eval.levelText()
            updateImages(eval.images ?: emptyList())
            // The reply group is shown only when reply is neither null nor empty.
            binding.groupReply.setVisible(TextUtils.isEmpty(eval.reply).not())
            binding.tvReply.text = eval.reply
        }

        private fun updateImages(images: List<String>) {
            adapter.items = images
            adapter.notifyDataSetChanged()
        }

        /**
         * It is an inner class so it can read the holder's current images and context when the tap
         * happens.
         */
        private inner class ImagePreviewClickListener : (Int) -> Unit {
            override fun invoke(position: Int) {
                openPreview(position)
            }

            private fun openPreview(position: Int) {
                // Each URL becomes one preview; for example, tapping the second of three images
                // opens the viewer at index 1 over all three.
                val previews = ArrayList<ImagePreview>(images.size)
                images.forEach { s ->
                    previews.add(ImagePreview(null, s, null))
                }
                ImagePreviewActivity.start(
                    context,
                    previews,
                    position
                )
            }
        }

    }
}
