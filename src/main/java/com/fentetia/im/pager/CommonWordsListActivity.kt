/*
 * Lists the teacher's common words and lets each entry be pinned, unpinned or deleted. initWidgets
 * builds the adapter, registers the item binder with the pin and delete callbacks, and subscribes
 * to refresh events. initData then loads the list. A successful pin or delete posts a refresh
 * event, which reloads the list through loadCommonWords. Every subscription is disposed at
 * ON_DESTROY, and updateList reads the lateinit adapter, so initWidgets must assign it before any
 * list result arrives.
 */
package com.fentetia.im.pager

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import autodispose2.AutoDispose.autoDisposable
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from
import app.chat.ui.CommonWordsAdapter
import com.drakeet.multitype.MultiTypeAdapter
import com.fentetia.core.base.BaseVBActivity
import app.im.TeacherItem
import app.ui.binding2.FragmentRecordBinding
import ui.dialog.ConfirmDialog
import event.CommonWordsEvent
import app.extensions.getResString
import app.extensions.setVisible
import app.net.ApiObserver
import app.net.BaseResponse
import app.service.CommonWordsRepository
import res.R
import core.UserRole
import core.RoleStore

class CommonWordsListActivity : BaseVBActivity<FragmentRecordBinding>() {
  private lateinit var adapter: MultiTypeAdapter
  private val repository: CommonWordsRepository by lazy { CommonWordsRepository() }

  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, CommonWordsListActivity::class.java))
    }
  }

  // Toggles the pinned state of the item.
  private fun updateTop(topCommonWords: TeacherItem) {
    // Flips the flag: a top of 1 becomes 0, and any other value, including null, becomes 1.
    val topInt = if (topCommonWords.top == 1) 0 else 1
    // A null id is sent as an empty string.
    repository.setTop(topCommonWords.id.orEmpty(), topInt)
      .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
      .subscribe(TopToggleObserver())
  }

  private fun deleteCommonWords(item: TeacherItem) {
    repository.deleteCommonWords(item.id.orEmpty())
      .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
      .subscribe(DeleteObserver())
  }

  private fun loadCommonWords() {
    // For any role but TEACHER this returns early, so the list and the empty view are never
    // filled.
    if (UserRole.TEACHER != RoleStore.role) {
      return
    }
    repository.getCommonWordsList()
      .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
      .subscribe(object : ApiObserver<List<TeacherItem>>() {
        override fun onNext(t: List<TeacherItem>) {
          // The empty view is shown only when the server returns no items.
          binding.emptyView.setVisible(t.isEmpty())
          updateList(t)
        }
      })
  }

  // Reloads the list whenever a refresh is posted.
  private fun observeRefresh() {
    CommonWordsEvent.observe()
      .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
      .subscribe { loadCommonWords() }
  }

  private fun updateList(items: List<TeacherItem>) {
    // Carry over the state of items that are already shown.
    for (fromItem in adapter.items) {
      for (toItem in items) {
        // Entries that are not TeacherItem are skipped. Each new item whose id matches a shown one
        // takes its collapsed flag, so an expanded row stays expanded after a refresh. The nested
        // loops cost old count times new count.
        val old = fromItem as? TeacherItem ?: continue
        if (old.id.equals(toItem.id)) {
          toItem.collapsed = old.collapsed
        }
      }
    }
    adapter.items = items
    // The whole list is redrawn, not a diff.
    adapter.notifyDataSetChanged()
    // The count is the total number of items, not only newly added ones; for five items the string
    // "5" fills the format argument.
    binding.tvNewlyAdded.text = getString(R.string.newly_added_count, items.size.toString())
  }

  override fun inflateBinding(): FragmentRecordBinding = FragmentRecordBinding.inflate(layoutInflater)

  override fun initData() {
    loadCommonWords()
  }

  override fun initWidgets() {
    binding.toolbar.tvTitle.text = getResString(R.string.common_words)
    adapter = MultiTypeAdapter()
    // The second callback only opens a confirmation dialog. Deletion runs on the positive button
    // alone, and tapping outside does not dismiss it.
    adapter.register(TeacherItem::class.java, CommonWordsAdapter(::updateTop, { item ->
      ConfirmDialog
        .Builder(this)
        .setMessage(getResString(R.string.delete_common_words_confirm))
        .setPositiveButton(R.string.confirm) { deleteCommonWords(item) }
        .setNegativeButton(R.string.cancel)
        .withCancelOnTouchOutside(false)
        .build()
        .show()
    }))
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    observeRefresh()
  }

  override fun bindListeners() {
    binding.toolbar.ivBack.setOnClickListener { finish() }
    binding.addNewlyAdded.setOnClickListener {
      AddCommonWordsActivity.start(this, null)
    }
  }

  /**
   * On success both observers only post a refresh, and the refresh reloads the list; failures go
   * to ApiObserver's own handling.
   */
  private class DeleteObserver : ApiObserver<BaseResponse>() {
    override fun onNext(t: BaseResponse) {
      CommonWordsEvent.refresh()
    }
  }

  private class TopToggleObserver : ApiObserver<BaseResponse>() {
    override fun onNext(t: BaseResponse) {
      CommonWordsEvent.refresh()
    }
  }
}
