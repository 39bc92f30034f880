/*
 * Shows company teachers as profile cards with avatar, name, subject and teaching range, and
 * reports a tapped card to the callback. onBind stores the item on the holder before filling the
 * views, so the click listener set once in init hands the current teacher to the callback. Null
 * text fields show as empty strings.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.im.IMCompanyTeacher
import image.ImageLoader
import image.asAvatar
import app.ui.binding2.ProfileCardBinding
import ui.adapter.BaseAdapter

class CompanyTeacherAdapter(
    private val block: (IMCompanyTeacher) -> Unit
) : BaseAdapter<IMCompanyTeacher, CompanyTeacherAdapter.CompanyTeacherViewHolder>() {

    override fun onBind(holder: CompanyTeacherViewHolder, item: IMCompanyTeacher) {
        holder.data = item
        with(holder.binding) {
            ImageLoader.with(avatarImage).asAvatar().load(item.avatarUrl.orEmpty()).into(avatarImage)
            nameText.text = item.username.orEmpty()
            goodAtText.text = item.proficientSubject.orEmpty()
            scopeText.text = item.teachingRange.orEmpty()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CompanyTeacherViewHolder {
        val binding = ProfileCardBinding.inflateWithParent(inflater, parent, false)
        return CompanyTeacherViewHolder(binding)
    }

    inner class CompanyTeacherViewHolder(val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reassigned on every onBind and read only by the root click listener.
         */
        lateinit var data: IMCompanyTeacher

        init {
            binding.root.setOnClickListener {
                block(data)
            }
        }

    }
}
