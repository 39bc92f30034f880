package com.fentetia.im.pager

import android.content.Context
import android.content.Intent
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.im.data.bean.IMUserInfo
import databinding.ActivityConversationSettingsBinding
import app.extensions.setVisible
import image.ImageLoader
import image.newBuilder
import res.R
import core.UserRole
import role.getRole

class ConversationSettingsActivity : BaseVBActivity<ActivityConversationSettingsBinding>() {
  companion object {
    private const val TAG = "ConversationSettingsActivity"

    fun start(context: Context, user: IMUserInfo) {
      context.startActivity(
        Intent(context, ConversationSettingsActivity::class.java).apply {
          // This key must match the one read in initData.
          putExtra("extra_user", user)
        },
      )
    }
  }

  private var user: IMUserInfo? = null

  override fun inflateBinding(): ActivityConversationSettingsBinding = ActivityConversationSettingsBinding.inflate(layoutInflater)

  override fun initData() {
    // The cast fails if the extra is absent, so this screen must be opened through start().
    user = intent.getSerializableExtra("extra_user") as IMUserInfo
    ImageLoader.with(this).newBuilder().load(user!!.avatarValue).into(binding.ivAvatar)
    binding.tvName.text = user!!.nicknameValue
  }

  override fun initWidgets() {
    // The report entry is shown only to the USER role.
    binding.floutReport.setVisible(getRole() == UserRole.USER)
  }

  override fun bindListeners() {
    binding.toolbar.tvTitle.text = getString(R.string.conversation_settings)
    binding.toolbar.ivBack.setOnClickListener { finish() }
    binding.clearHistory.setOnClickListener { onMoreClicked() }
    // With no user id the click does nothing.
    binding.floutReport.setOnClickListener { ReportActivity.start(context, user?.userIdValue ?: return@setOnClickListener) }
  }

  private fun onMoreClicked() {
  }
}
