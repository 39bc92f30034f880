package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.im.CompanyTeacher
import image.ImageLoader
import image.avatar
import app.ui.binding2.ItemCompanyTeacherBinding
import ui.adapter.BaseAdapter

class CompanyTeacherAdapter(
    private val block: (CompanyTeacher) -> Unit
) : BaseAdapter<CompanyTeacher, CompanyTeacherAdapter.CompanyTeacherViewHolder>() {

    override fun onBind(holder: CompanyTeacherViewHolder, item: CompanyTeacher) {
        // The click listener in init reads this field, so it must be set on every bind to report
        // the teacher now shown.
        holder.data = item
        with(holder.binding) {
            // Loaded on every bind so a reused row does not keep the previous teacher's avatar.
            ImageLoader.with(ivAvatar).avatar().load(item.avatarUrlValue).into(ivAvatar)
            tvName.text = item.username.orEmpty()
            tvGoodAt.text = item.proficientSubjectValue
            tvScope.text = item.teachingRangeValue
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CompanyTeacherViewHolder {
        val binding = ItemCompanyTeacherBinding.inflate(inflater, parent, false)
        return CompanyTeacherViewHolder(binding)
    }

    inner class CompanyTeacherViewHolder(val binding: ItemCompanyTeacherBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var data: CompanyTeacher

        init {
            binding.root.setOnClickListener {
                block(data)
            }
        }

    }
}
