/*
 * Shows the IM conversation list, fed by an activity-scoped ConversationListViewModel and an
 * in-memory MessageHistory. A successful IM login triggers a refresh load, the load-more gesture
 * fetches further pages, and pushed updates are merged in as they arrive. Each update changes
 * convList first, then notifies the adapter and re-checks the empty state. The subscriptions in
 * observeData touch convList and adapter, so initWidgets must have run before them. A status
 * banner follows the connection state, and it accepts a tap to reconnect only after a failure.
 */
package app.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.chat.ui.ConversationAdapter
import app.config2.ResourceIds
import app.conversation2.ConversationListViewModel
import app.extensions.appContext
import app.extensions.setVisible
import app.extensions.showToastById
import app.extensions.ui
import app.im.ConversationItem
import app.im.TypeConstants
import app.im2.ConnectStatus
import app.im2.ImManager
import app.im2.LoginStatus
import app.net.EmptyObserver
import app.push.NotificationHelper
import app.settings.NotificationSettings
import app.ui.binding2.ListPageBinding
import autodispose2.androidx.lifecycle.autoDispose
import com.fentetia.im.pager.ConversationActivity
import com.drakeet.multitype.MultiTypeAdapter
import msgcache.MessageHistory
import ui.dialog.ConfirmDialog
import ui.fragment.ViewBindingFragment
import android.view.LayoutInflater
import android.view.ViewGroup

class ConversationListFragment : ViewBindingFragment<ListPageBinding>() {

    /**
     * adapter.items is assigned from convList.getMessages() once, in initWidgets. Later row
     * changes go through convList, followed by a notify call on this adapter.
     */
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var convList: MessageHistory

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance. It
     * is created on first access, and NewInstanceFactory needs a no-argument constructor.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(ConversationListViewModel::class.java)
    }

    companion object {
        const val TAG = "ConversationListFragment"

        fun create() = ConversationListFragment()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListPageBinding {
        return ListPageBinding.inflateWithParent(inflater, container, false)
    }

    override fun initData() {
        observeData()
    }

    override fun initWidgets() {
        convList = MessageHistory()
        adapter = MultiTypeAdapter()
        adapter.register(ConversationItem::class, ConversationAdapter {
            onConversationClicked(it)
        })

        binding.recyclerView.run {
            adapter = this@ConversationListFragment.adapter
            itemAnimator = null
            setHasFixedSize(true)
        }

        // Binds the rows to the list held by convList.
        adapter.items = convList.getMessages()
    }

    override fun initListeners() {
        // Paging passes isRefresh = false. Only a login success in observeData requests a refresh.
        binding.refreshLayout.setOnLoadMoreListener {
            loadConversations(false)
        }

        binding.notificationLayout.setOnClickListener {
            NotificationSettings.openNotificationSettings(requireContext())
        }

        // Hides the hint only until the next onResume, which recomputes its visibility.
        binding.closeHintIcon.setOnClickListener {
            binding.notificationLayout.setVisible(false)
        }

        binding.statusText.setOnClickListener {
            showToastById(ResourceIds.StringIds.reconnecting)
            // The reconnect result is ignored, and the subscription is disposed at ON_DESTROY.
            viewModel.reconnect().autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the banner updates after the user comes back from the
        // system notification settings.
        binding.notificationLayout.setVisible(!NotificationHelper.areNotificationsEnabled(appContext))
    }

    private fun updateEmptyState() {
        // Passes true when there are no rows.
        binding.loadingLayout.showResult(adapter.items.isEmpty())
    }

    private fun loadConversations(isRefresh: Boolean) {
        // Results are observed on the ui scheduler because the callbacks touch the binding and the
        // adapter.
        viewModel.load(isRefresh).observeOn(ui)
            .autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe(object : EmptyObserver<List<ConversationItem>>() {
                // A loaded page goes to loadHistory, while pushed updates in observeData use
                // addMessages instead.
                override fun onNext(t: List<ConversationItem>) {
                    convList.loadHistory(t)
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                }

                // The indicator is closed in its "no more data" state after any successful load,
                // refreshes included.
                override fun onComplete() {
                    // Stops the refresh indicator when the load completes normally.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                override fun onError(e: Throwable) {
                    // A failed load stops the indicator too, showing the failure.
                    binding.refreshLayout.finishLoadMore(false)
                }
            })
    }

    /**
     * 会话列表条目点击事件
     */
    private fun onConversationClicked(data: ConversationItem) {
        // Only a C2C conversation can be opened; any other type is offered for deletion.
        when (data.type) {
            TypeConstants.C2C -> {
                // A null showName is replaced by an empty string.
                ConversationActivity.start(
                    requireContext(),
                    data.real.userID,
                    data.real.showName ?: ""
                )
            }
            else -> {
                confirmDeleteConversation(data)
            }
        }
    }

    /**
     * 确认删除会话
     */
    private fun confirmDeleteConversation(data: ConversationItem) {
        ConfirmDialog.Builder(requireContext())
            .setSinglePositiveButton(true)
            .setMessage("当前会话暂不支持，点击确认删除")
            .setPositiveButton("确认") {
                // The row is removed only after deleteConversation emits. Its position is looked up at
                // that moment because the list may have changed while the dialog was open.
                viewModel.deleteConversation(data.real.conversationID)
                    .autoDispose(this, Lifecycle.Event.ON_DESTROY)
                    .subscribe {
                        // 更新RecyclerView
                        val position = convList.indexOfMessage(data)
                        convList.removeMessageAt(position)
                        adapter.notifyItemRemoved(position)
                    }
            }
            .withCancelOnTouchOutside(false)
            .build()
            .show()
    }

    private fun observeData() {
        // Has no onComplete or onError overrides. Each emission refreshes the whole adapter and
        // the empty state.
        viewModel.observeConversations().autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : EmptyObserver<List<ConversationItem>>() {
                override fun onNext(t: List<ConversationItem>) {
                    convList.addMessages(t)
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                }
            })

        // Each status event resets clickability first, and only FAILURE sets it back to true. For
        // example, after CONNECTING → FAILURE a tap reconnects, but after FAILURE → CONNECTING it
        // does nothing.
        binding.statusText.isClickable = false

        ImManager.statusStore.connectStatus().autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe { status ->
            binding.statusText.isClickable = false

            // Any other status leaves the banner's visibility and text as they were.
            when (status) {
                ConnectStatus.CONNECTING -> {
                    binding.statusText.setVisible(true)
                    binding.statusText.text = getString(ResourceIds.StringIds.connecting)
                }
                ConnectStatus.FAILURE -> {
                    binding.statusText.isClickable = true
                    binding.statusText.setVisible(true)
                    binding.statusText.text = getString(ResourceIds.StringIds.connect_failure)
                }
                ConnectStatus.SUCCESS -> {
                    binding.statusText.setVisible(false)
                }
                // The banner shows the kicked-offline text but stays non-clickable, so a tap does
                // not reconnect.
                ConnectStatus.KICKED_OFFLINE -> {
                    binding.statusText.setVisible(true)
                    binding.statusText.text = getString(ResourceIds.StringIds.kicked_offline)
                }
                else -> {
                }
            }
        }


        // Every SUCCESS emission reloads from the first page, and all other login statuses are
        // ignored.
        ImManager.statusStore.loginStatus().autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe { status ->
            when (status) {
                LoginStatus.SUCCESS -> {
                    loadConversations(true)
                }
                else -> {
                }
            }
        }
    }
}
