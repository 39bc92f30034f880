/*
 * Shows the chat peer passed in the intent, by avatar and nickname, and offers clearing its
 * one-to-one message history and, for the USER role, a report entry. start stores the IMUserInfo
 * as a serializable extra, and initData reads it back with a non-null cast, so the screen must be
 * opened through start. clearHistory asks the Tencent IM message manager to delete the history. On
 * success it posts ClearHistoryEvent with the peer's id, and on failure it shows a toast.
 */
package com.fentetia.im.pager

import android.content.Context
import android.content.Intent
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.im.data.bean.IMUserInfo
import com.fentetia.im.data.bean.avatarValue
import com.fentetia.im.data.bean.nicknameValue
import com.fentetia.im.data.bean.userIdValue
import app.ui.binding2.ClearHistoryBinding
import app.extensions.showToast
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import event.ClearHistoryEvent
import app.extensions.setVisible
import image.ImageLoader
import res.R
import core.UserRole
import core.RoleStore

class ConversationSettingsActivity : BaseVBActivity<ClearHistoryBinding>() {
  companion object {
    private const val TAG = "ConversationSettingsActivity"

    fun start(context: Context, user: IMUserInfo) {
      context.startActivity(
        Intent(context, ConversationSettingsActivity::class.java).apply {
          putExtra("extra_user", user)
        },
      )
    }
  }

  private var user: IMUserInfo? = null

  override fun inflateBinding(): ClearHistoryBinding = ClearHistoryBinding.inflate(layoutInflater)

  override fun initData() {
    // The non-null cast requires the extra that start puts.
    user = intent.getSerializableExtra("extra_user") as IMUserInfo
    ImageLoader.with(this).load(user!!.avatarValue).into(binding.avatar)
    binding.name.text = user!!.nicknameValue
  }

  override fun initWidgets() {
    // The report entry is visible only to the USER role.
    binding.report.setVisible(RoleStore.role == UserRole.USER)
  }

  override fun bindListeners() {
    binding.toolbar.tvTitle.text = getString(R.string.conversation_settings)
    binding.toolbar.ivBack.setOnClickListener { finish() }
    binding.clearHistory.setOnClickListener { clearHistory() }
    // With no user id the click does nothing.
    binding.report.setOnClickListener { ReportActivity.launch(context, user?.userIdValue ?: return@setOnClickListener) }
  }

  private fun clearHistory() {
    // Returns silently when the user or its id is null.
    val userId = user?.userIdValue ?: return
    V2TIMManager.getMessageManager().clearC2CHistoryMessage(userId, object : V2TIMCallback {
      override fun onSuccess() {
        ClearHistoryEvent.post(userId)
      }

      override fun onError(code: Int, desc: String?) {
        // Shows the SDK description, or the numeric error code as text when the description is
        // null.
        showToast(desc ?: "$code")
      }
    })
  }
}
