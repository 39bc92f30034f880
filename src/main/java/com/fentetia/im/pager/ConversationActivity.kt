/*
 * Runs a one-to-one chat screen. It builds a ChatViewModel for the target id taken from the intent
 * and loads history into a PendingMessageStore. The store's list also backs a MultiTypeAdapter, so
 * every load, incoming message, send, resend, clear or payment event changes that list and then
 * sends the matching adapter notification by hand. Sends go through MessageSendObserver, which
 * inserts the returned message and refreshes its row when the stream ends. Course-package clicks
 * keep the clicked message per package id so that PackageStatusObserver or a pay event can later
 * update that row. Every Rx subscription here is bound with AutoDispose to ON_DESTROY, except the
 * draft save in saveDraft.
 */
package com.fentetia.im.pager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import app.auth.TokenStore
import app.push.BadgeCounter
import com.drakeet.multitype.MultiTypeAdapter
import com.effective.android.panel.PanelSwitchHelper
import com.fentetia.call.pager.audio.AudioCallActivity
import com.fentetia.call.pager.video.VideoCallActivity
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.core.image.preview.ImagePreviewActivity
import com.fentetia.im.data.bean.MsgImagePreview
import com.fentetia.order.pager.OrderDetailActivity
import com.fentetia.order.pager.PaySuccessActivity
import core.ActivityTracker
import core.PermissionRequest
import core.RoleStore
import core.UserRole
import ui.dialog.ConfirmDialog
import app.chat.CourseMessage
import app.chat.UserInfo
import app.ui.binding2.ChatPanelBinding
import app.ui.binding2.ManagementBinding
import app.ui.binding2.MoreActionsBinding
import app.chat.ui.ConversationCommonWordsAdapter
import app.chat.ui.IdCardMessageAdapter
import app.chat.ui.ImageMessageAdapter
import app.chat.ui.SelfIdCardMessageAdapter
import app.chat.ui.SelfImageMessageAdapter
import app.chat.ui.SelfTextBlockAdapter
import app.chat.ui.SelfStatusMessageAdapter
import app.chat.ui.SelfTextMessageAdapter
import app.chat.ui.StatusMessageAdapter
import app.chat.ui.TextMessageAdapter
import app.chat.ui.TextMessageBlockAdapter
import app.chat.ui.UnknownMsgAdapter
import event.CommonWordsEvent
import event.ShareCardEvent
import event.ClearHistoryEvent
import app.extensions.getRealText
import app.extensions.hide
import app.extensions.setVisible
import app.extensions.showToast
import app.extensions.clearText
import app.conversation.ClearButtonAnimator
import app.conversation.SearchInputController
import app.im.ImMessage
import app.im.TeacherItem
import app.im.IMUserInfo
import app.ui.titlebar.RouteNavigator
import app.net.ApiObserver
import app.net.BaseResponse
import app.net.ToastApiObserver
import app.imagepicker.ImagePickerFactory
import app.dialog.DialogController
import call.push.PushHandler
import res.R
import app.router.RouterHolder
import app.share.ShareCallback
import app.share.ShareController
import sharecontent.ImageShareContent
import msgcache.PendingMessageStore
import app.dialog2.TransferPackageDialog
import app.pay.PackageImage
import app.comment.PayResult
import app.pay.PayEventBus
import app.conversation2.ChatViewModel

/**
 * 聊天会话页 [ConversationActivity]:用户与教师聊天。支持文字、图片、课程与名片消息,
 * 以及更多面板(图片/语音/视频/名片/推荐教师)和常用语面板。
 */
class ConversationActivity : BaseVBActivity<ChatPanelBinding>() {

    /**
     * Built in initData through a custom factory so the ViewModel gets the target id and a derived
     * conversation id; every network or IM call of the screen goes through it.
     */
    private lateinit var viewModel: ChatViewModel
    /**
     * Its items are the very list returned by msgList.getMessageList(), so each change made
     * through msgList must be followed by the matching notify call on this adapter.
     */
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * One instance is reused for every new-message scroll; notifyAndScroll resets its target
     * position before each start.
     */
    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    /**
     * Queried in onBackPressed so that Back first closes an open panel before it can leave the
     * screen.
     */
    private lateinit var panelSwitcher: PanelSwitchHelper
    private lateinit var panelBinder: SearchInputController

    // 面板子项绑定(inflate 时一次性绑定固定子树)。
    private lateinit var panelMoreBinding: MoreActionsBinding
    private lateinit var panelWordsBinding: ManagementBinding
    /**
     * Holds the displayed messages plus an entry per package id, set by putLatest, that links a
     * package to the message last clicked for it; the payment flows read and remove those entries.
     */
    private lateinit var msgList: PendingMessageStore
    /**
     * Created in initWordsPanel; updateWords swaps its whole item list on each common-words load.
     */
    private lateinit var wordsAdapter: MultiTypeAdapter

    // 分享图片用(延迟创建)
    private val shareControllerLazy: Lazy<ShareController> = lazy { ShareController(this) }

    /**
     * Each panel container hosts one inflated child, and the sub-bindings are taken from child 0,
     * so the panel layouts must keep their root view as the first child.
     */
    override fun inflateBinding(): ChatPanelBinding {
        val binding = ChatPanelBinding.inflate(layoutInflater)
        panelMoreBinding = MoreActionsBinding.bind(binding.panelMore.getChildAt(0))
        panelWordsBinding = ManagementBinding.bind(binding.panelWords.getChildAt(0))
        return binding
    }

    override fun initData() {
        // The factory reads the intent inside create, so the ViewModel is built from the extras
        // present when the provider first needs one; a missing target id becomes an empty string.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val targetId = intent.getStringExtra("extra_target_id") ?: ""
                // For target id 42 the conversation id is c2c_42.
                val convId = String.format("c2c_%s", targetId)
                return ChatViewModel(targetId, convId) as T
            }
        }).get(ChatViewModel::class.java)
        // The spinner starts on before the first load; the loadMessages observer turns it off in
        // onFinish.
        binding.refreshLayout.isRefreshing = true
        // Marks the conversation read, starts the first page load and then subscribes to all event
        // streams, each bound to ON_DESTROY.
        markAsRead()
        loadMessages(true)
        observeNewMessages()
        restoreDraft()
        observeTitle()
        observePayResult()
        loadCommonWords()
        observeRefreshSignal()
        observeClearHistory()
    }

    override fun initWidgets() {
        setTitleFromIntent()
        binding.refreshLayout.setColorSchemeResources(R.color.main)
        // Only a TokenStore role value of 2 shows the share-card and recommend-teacher actions;
        // for other values they keep the visibility set in the layout.
        if (TokenStore.role == 2) {
            panelMoreBinding.shareCard.setVisible(true)
            panelMoreBinding.recommendTeacher.setVisible(true)
        }
        initMessageList()
        initPanelSwitcher()
        setupInput()
    }

    override fun setListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.toolbar.ivSettings.setOnClickListener { openConversationSettings() }
        // Each more-panel action first requests its permissions, and the real action runs only
        // when all of them are granted.
        panelMoreBinding.sendPhoto.setOnClickListener { requestStoragePermission() }
        // Pull-to-refresh asks for an older page (initial = false), which is inserted at the top
        // of the list.
        binding.refreshLayout.setOnRefreshListener { loadMessages(false) }
        panelMoreBinding.audioCall.setOnClickListener { requestAudioPermission() }
        panelMoreBinding.videoCall.setOnClickListener { requestVideoPermission() }
        panelMoreBinding.shareCard.setOnClickListener { openChooseTeacher() }
        panelMoreBinding.recommendTeacher.setOnClickListener {
            ChooseCompanyTeacherActivity.startFormatTeacher(this)
        }
        // Every ShareCardEvent payload is sent into this conversation as a JSON message while the
        // activity lives.
        ShareCardEvent.observe()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { json -> sendShareCard(json) }
        panelWordsBinding.layoutAdd.setOnClickListener { AddCommonWordsActivity.startForResult(this) }
        panelWordsBinding.layoutManagment.setOnClickListener { CommonWordsListActivity.start(this) }
        initWordsPanel()
    }

    private fun openChooseTeacher() {
        // The chooser needs the peer's user info, so it opens only after getUser emits.
        viewModel.getUser()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { user -> ChooseCompanyTeacherActivity.start(this, user) }
    }

    private fun sendShareCard(json: String) {
        viewModel.sendJson(json)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(MessageSendObserver())
    }

    private fun sendImage(path: String) {
        viewModel.sendImage(path)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(MessageSendObserver())
    }

    private fun sendText(realText: String) {
        // Empty text is ignored, so Enter or Send on an empty box does nothing; otherwise the box
        // is cleared as the request starts, not after it succeeds.
        if (realText.isEmpty()) return
        binding.input.etInput.clearText()
        viewModel.sendText(realText)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(MessageSendObserver())
    }

    private fun setInputText(text: String?) {
        binding.input.etInput.setText(text)
        // Puts the cursor after the last character; a null text clears the box and leaves the
        // cursor at 0.
        binding.input.etInput.setSelection(text?.length ?: 0)
    }

    private fun updateWords(items: List<TeacherItem>) {
        // Copies the collapsed flag from each old TeacherItem onto every new item with the same
        // id, then replaces the list; entries that are not TeacherItem are skipped. Example: old
        // [a collapsed] and new [a, b] give new a collapsed and leave b unchanged. Each old item
        // is compared with each new one, so the work is old count times new count.
        val list = wordsAdapter.items
        for (i in 0 until list.size) {
            val old = list[i]
            for (j in 0 until items.size) {
                val item = items[j]
                // 保留旧列表中同 id 条目的状态
                if (old is TeacherItem && old.id.equals(item.id)) {
                    item.collapsed = old.collapsed
                }
            }
        }
        wordsAdapter.items = items
        // A full refresh is used because the new list can differ in length and order from the old
        // one.
        wordsAdapter.notifyDataSetChanged()
    }

    private fun uploadImage(data: PackageImage) {
        // The package image arrives as Base64 text; it is decoded and shared as an image, and only
        // a successful share opens the confirm dialog.
        val bytes = Base64.decode(data.image, Base64.DEFAULT)
        getShareController().share(ImageShareContent(bytes), object : ShareCallback {
            override fun onSuccess() {
                showConfirmDialog(data.packageId)
            }
        })
    }

    private fun showConfirmDialog(packageId: String) {
        // Confirming queries the package again; PackageStatusObserver then updates the stored
        // course message if the status is 1.
        ConfirmDialog.Builder(this)
            .setTitle(R.string.package_confirm_title)
            .setPositiveButton(R.string.confirm) {
                viewModel.getPackage(packageId)
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(PackageStatusObserver(packageId))
            }
            .setNegativeButton(R.string.cancel)
            .build()
            .show()
    }

    private fun previewImage(msg: ImMessage) {
        // The preview list is built from all messages now in the store, and the gallery opens at
        // the tapped message. Example: if the tapped message is the third image, index is 2. If no
        // entry matches, index stays 0; if several match, the last one wins.
        viewModel.imagePreviews(msgList.getMessageList())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { images ->
                var index = 0
                images.forEachIndexed { i, image ->
                    if (image.msg == msg) {
                        index = i
                    }
                }
                ImagePreviewActivity.start(this, images as ArrayList<MsgImagePreview>, index)
            }
    }

    private fun openImagePicker() {
        // Each returned path is sent as its own image message, in the order the picker returns
        // them.
        val picker = ImagePickerFactory.create(this)
        picker.setCallback { images ->
                for (path in images) {
                    sendImage(path)
                }
            }
        picker.open(3)
    }

    private fun scrollToBottom() {
        panelBinder.scrollToBottom(binding.recyclerView)
    }

    private fun getInputText(): String {
        return binding.input.etInput.getRealText()
    }

    private fun setupInput() {
        // Only the key-down of Enter is consumed and sends the text, which keeps the editor from
        // handling that Enter itself; key-up and all other keys pass through.
        binding.input.etInput.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val text = getInputText()
                sendText(text)
                true
            } else {
                false
            }
        }
        // The animator is built on the input and send button and is not kept in a field.
        ClearButtonAnimator(binding.input.etInput, binding.input.btnSend)
        binding.input.btnSend.setOnClickListener {
            val text = getInputText()
            sendText(text)
        }
        // Turning off horizontal scrolling makes long text wrap, and the box grows to at most 4
        // lines.
        binding.input.etInput.setHorizontallyScrolling(false)
        binding.input.etInput.maxLines = 4
    }

    private fun initMessageList() {
        // The adapter and every item adapter share the same list instance from the store, so the
        // screen relies on the store changing that list in place rather than replacing it.
        adapter = MultiTypeAdapter()
        msgList = PendingMessageStore()
        val list = msgList.getMessageList()
        adapter.items = list
        // A single class, ImMessage, maps to many item adapters; the linker below chooses one per
        // item from its type and self flag.
        adapter.register(ImMessage::class).to(
            TextMessageAdapter(list),
            SelfTextMessageAdapter(list, resendBlock = { resendMessage(it) }),
            ImageMessageAdapter(list, { previewImage(it) }),
            SelfImageMessageAdapter(list, { previewImage(it) }, resendBlock = { resendMessage(it) }),
            TextMessageBlockAdapter(list, { course, xbxMsg -> dispatchCourseClick(course, xbxMsg) }),
            SelfTextBlockAdapter(list, { course, xbxMsg -> dispatchCourseClick(course, xbxMsg) }),
            UnknownMsgAdapter(),
            SelfStatusMessageAdapter(list),
            StatusMessageAdapter(list),
            SelfIdCardMessageAdapter(list),
            IdCardMessageAdapter(list, { dispatchMessageClick(it) })
        ).withKotlinClassLinker { _, data ->
            when (data.type) {
                // Example: type 20 with self true uses SelfImageMessageAdapter; any type not
                // listed here, such as 50, falls back to UnknownMsgAdapter.
                10 -> if (data.self) SelfTextMessageAdapter::class else TextMessageAdapter::class
                20 -> if (data.self) SelfImageMessageAdapter::class else ImageMessageAdapter::class
                30 -> if (data.self) SelfStatusMessageAdapter::class else StatusMessageAdapter::class
                40 -> if (data.self) SelfTextBlockAdapter::class else TextMessageBlockAdapter::class
                51 -> if (data.self) SelfIdCardMessageAdapter::class else IdCardMessageAdapter::class
                else -> UnknownMsgAdapter::class
            }
        }
        layoutManager = LinearLayoutManager(this)
        // Returns a fixed 100 ms for any distance, so even long jumps animate quickly, and snaps
        // the target row to the bottom edge.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun calculateTimeForScrolling(dx: Int): Int {
                return 100
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_END
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        // With no item animator, inserts and row refreshes appear at once, so rebinding a row
        // after a send does not flicker.
        binding.recyclerView.itemAnimator = null
    }

    private fun initWordsPanel() {
        wordsAdapter = MultiTypeAdapter()
        // Tapping a common word replaces the whole input with it, using an empty string for a null
        // word.
        wordsAdapter.register(TeacherItem::class.java, ConversationCommonWordsAdapter {
            setInputText(it.commonWords ?: "")
        })
        panelWordsBinding.recyclerView.adapter = wordsAdapter
        panelWordsBinding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initPanelSwitcher() {
        panelBinder = SearchInputController(binding)
        val recycler = binding.recyclerView
        panelSwitcher = panelBinder.createPopup(this, recycler)
        // The list shares the helper so the panel switcher can handle touches on the message list.
        binding.recyclerView.setPanelSwitchHelper(panelSwitcher)
        // 常用语入口仅教师可见。
        binding.input.commonWordsLayout.setVisible(RoleStore.role == UserRole.TEACHER)
    }

    /**
     * With initial true the store's contents are replaced and the list jumps to the bottom; with
     * false, older messages are prepended. The store returns how many rows it inserted. Example: a
     * page of 20 older messages gives notifyItemRangeInserted(0, 20).
     */
    private fun loadMessages(initial: Boolean) {
        viewModel.loadMessages(initial)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<List<ImMessage>>() {
                override fun onFinish() {
                    binding.refreshLayout.isRefreshing = false
                }

                override fun onNext(t: List<ImMessage>) {
                    val count = msgList.loadMessages(initial, t)
                    if (initial) {
                        adapter.notifyDataSetChanged()
                        scrollToBottom()
                        // The list is shown only after the first page has been bound and scrolled.
                        binding.recyclerView.setVisible(true)
                    } else {
                        adapter.notifyItemRangeInserted(0, count)
                    }
                    // Only an empty older page shows the no-more toast; an empty first page just
                    // shows an empty list.
                    if (t.isEmpty() && !initial) {
                        showToast(R.string.no_more_messages)
                    }
                }
            })
    }

    private fun observeNewMessages() {
        viewModel.observeNewMessages()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { msg ->
                msgList.addMessage(msg)
                // notifyAndScroll reports the last position, so this relies on addMessage
                // appending at the end.
                notifyAndScroll()
            }
    }

    private fun restoreDraft() {
        // When the conversation arrives, its draft text goes into the input with the cursor at the
        // end.
        viewModel.getConversation()
            .map { it.real }
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { conv -> setInputText(conv.draftText) }
    }

    private fun observeTitle() {
        viewModel.getUser()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<IMUserInfo>() {
                override fun onNext(t: IMUserInfo) {
                    // The nickname replaces the name that setTitleFromIntent showed from the
                    // intent.
                    binding.toolbar.tvTitle.text = t.nickname
                }

                override fun onError(e: Throwable) {
                    showToast(R.string.load_user_failed)
                }
            })
    }

    /** History cleared in the conversation settings: the chat shows no messages. */
    private fun observeClearHistory() {
        // Only events whose value equals this screen's target id clear the list.
        ClearHistoryEvent.observe()
            .filter { it == viewModel.getTargetId() }
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                msgList.clearMessages()
                adapter.notifyDataSetChanged()
            }
    }

    private fun observeRefreshSignal() {
        // Each signal reloads the common words list; for non-teachers loadCommonWords returns at
        // once.
        CommonWordsEvent.observe()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { loadCommonWords() }
    }

    private fun loadCommonWords() {
        // Non-teachers never request common words, which matches the entry hidden in
        // initPanelSwitcher.
        if (RoleStore.role != UserRole.TEACHER) return
        viewModel.getCommonWords()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<List<TeacherItem>>() {
                override fun onNext(t: List<TeacherItem>) {
                    panelWordsBinding.emptyView.setVisible(t.isEmpty())
                    updateWords(t)
                }
            })
    }

    private fun setTitleFromIntent() {
        // A missing name extra gives an empty title until observeTitle sets the nickname.
        binding.toolbar.tvTitle.text = intent.getStringExtra("extra_name") ?: ""
    }

    private fun markAsRead() {
        viewModel.markAsRead()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(ToastApiObserver())
    }

    private fun notifyAndScroll() {
        // The new row is taken to be the last one; the scroll is posted so that it starts after
        // the RecyclerView has processed the insert.
        adapter.notifyItemInserted(adapter.itemCount - 1)
        binding.recyclerView.post {
            smoothScroller.targetPosition = adapter.itemCount - 1
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    private fun isPanelVisible(): Boolean {
        // The helper returns true when it took the Back press itself, for example to close a
        // panel.
        return panelSwitcher.hookSystemBackByPanelSwitcher()
    }

    override fun finish() {
        // Runs on every finish, including the toolbar back icon and a system Back that reaches
        // super.onBackPressed.
        markAsRead()
        saveDraft()
        super.finish()
    }

    private fun clearNotification(targetId: String) {
        // The badge entry is keyed by the hash of the target id, so the same target always clears
        // the same entry.
        BadgeCounter.remove(targetId.hashCode())
        PushHandler().cancelNotification(targetId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_ADD with RESULT_OK reopens the common words list. Every other
        // result goes to ShareController.
        if (requestCode == AddCommonWordsActivity.REQUEST_CODE_ADD && resultCode == android.app.Activity.RESULT_OK) {
            CommonWordsListActivity.start(this)
        } else {
            getShareController().onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back that the panel switcher consumes leaves the screen open.
        if (isPanelVisible()) {
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume so notifications for this chat are cleared whenever the screen
        // returns to the foreground.
        clearNotification(viewModel.getTargetId())
    }

    @Deprecated("无效！！")
    private fun handleNewIntent(intent: Intent) {
        setIntent(intent)
        val registry = lifecycle as LifecycleRegistry
        try {
            registry.currentState = Lifecycle.State.DESTROYED
            registry.currentState = Lifecycle.State.CREATED
        } catch (ignored: Exception) {
        }
        msgList.clearMessages()
        adapter.notifyDataSetChanged()
        binding.input.etInput.hide()
        setTitleFromIntent()
        initData()
    }

    /**
     * Type "1" goes through the parent check before sending, "2" checks package status, and "100"
     * opens the order only when outTradeNo is present. Any other type is ignored.
     */
    private fun dispatchCourseClick(course: CourseMessage, xbxMsg: ImMessage) {
        // Type 1 first asks whether the receiver has a parent; see openCourse.
        if (course.type == "1") {
            openCourse(course)
        } else if (course.type == "2") {
            // A missing packageId ends the click; otherwise the clicked message is stored under
            // that id so a later status result or pay event can update its row.
            val packageId = course.packageId ?: return
            msgList.putLatest(packageId, xbxMsg)
            viewModel.getPackage(packageId)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : PackageStatusObserver(packageId) {
                    override fun onNext(t: PayResult) {
                        super.onNext(t)
                        // Runs after the base observer has handled status 1; any other status
                        // opens the purchase screen for the package.
                        if (t.payStatus != 1) {
                            RouteNavigator.openPackagePurchase(this@ConversationActivity, packageId)
                        }
                    }
                })
        } else if (course.type == "100") {
            val outTradeNo = course.outTradeNo
            if (outTradeNo != null) OrderDetailActivity.start(this, outTradeNo)
        }
    }

    private fun dispatchMessageClick(user: UserInfo) {
        // A null, empty or "user" type opens a chat with that user; "teacher" opens the teacher
        // page only when userId is set; any other type does nothing.
        val role = user.type
        if (role == null || role.isEmpty() || user.type == "user") {
            openUserConversation(user)
        } else if (user.type == "teacher") {
            val id = user.userId ?: return
            RouterHolder.routers.openTeacher(this, id)
        }
    }

    private fun confirmCourseSend(course: CourseMessage) {
        // The dialog block receives the choice of sending to the parent, which is passed on to
        // sendCourse.
        val dialog = TransferPackageDialog(this)
        dialog.show()
        dialog.setBlock { toParent -> sendCourse(course, toParent) }
    }

    private fun sendCourse(courseMsg: CourseMessage, toParent: Boolean) {
        // A progress dialog stays up for the request and is hidden in onFinish.
        val dialog = DialogController(this)
        dialog.show()
        viewModel.sendCourse(courseMsg, toParent)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<BaseResponse>() {
                override fun onFinish() {
                    dialog.hide()
                }

                override fun onNext(t: BaseResponse) {
                    showToast(R.string.send_success)
                }
            })
    }

    private fun openCourse(course: CourseMessage) {
        // A null receiver id is sent as an empty string. With a parent the user picks the receiver
        // in a dialog; without one the course goes straight to sendCourse with toParent false.
        viewModel.hasParent(course.toUserNormalId ?: "")
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { hasParent ->
                if (hasParent) {
                    confirmCourseSend(course)
                } else {
                    sendCourse(course, false)
                }
            }
    }

    private fun openUserConversation(user: UserInfo) {
        val userId = user.userId
        if (userId != null) {
            // A missing nickname opens the chat with an empty name; a missing userId does nothing.
            start(this, userId, user.nickname ?: "")
        }
    }

    private fun observePayResult() {
        // Each order event is paired with the message stored for its package id, and the ViewModel
        // records the order's out trade number on that message before the subscriber runs; both
        // the packageId and the stored message are asserted non-null with !!.
        PayEventBus.orderPay
            .map { order -> Pair(order, msgList.getLatest(order.packageId!!)!!) }
            .doOnNext { viewModel.updateOutTradeNo(it.second, it.first.outTradeNo) }
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { pair ->
                val packageId = pair.first.packageId!!
                // The row at the message's last index is refreshed, and then the stored entry is
                // removed so a second event for the package finds nothing.
                val msg = pair.second
                showToast(R.string.pay_success)
                val index = msgList.lastIndexOfMessage(msg)
                adapter.notifyItemChanged(index)
                msgList.removeLatest(packageId)
                (msg.content as? CourseMessage)?.outTradeNo?.let {
                    // The success screen opens only when the message content is a CourseMessage
                    // whose outTradeNo is set after the update.
                    PaySuccessActivity.start(this, it)
                }
            }
        // Package image events go to uploadImage, which shares the image and then asks for
        // confirmation.
        PayEventBus.packageImage
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { uploadImage(it) }
    }

    /**
     * Expects onNext with the message to show before onComplete or onError; onNext appends it and
     * scrolls, and both end events refresh the row at that message's last index.
     */
    inner class MessageSendObserver : ApiObserver<ImMessage>() {
        private lateinit var msg: ImMessage

        override fun onNext(t: ImMessage) {
            msg = t
            msgList.addMessage(t)
            notifyAndScroll()
        }

        override fun onComplete() {
            adapter.notifyItemChanged(
                msgList.lastIndexOfMessage(
                    msg
                )
            )
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            adapter.notifyItemChanged(
                msgList.lastIndexOfMessage(
                    msg
                )
            )
        }
    }

    /**
     * Only payStatus 1 with a stored message for the package does anything: it records the out
     * trade number on that message, refreshes its row and removes the stored entry. Open so
     * dispatchCourseClick can add its own step after this one.
     */
    open inner class PackageStatusObserver(private val packageId: String) :
        ToastApiObserver<PayResult>(false) {
        override fun onNext(t: PayResult) {
            if (t.payStatus == 1) {
                val n = msgList.getLatest(packageId)
                if (n != null) {
                    viewModel.updateOutTradeNo(n, t.outTradeNo)
                    val index = msgList.lastIndexOfMessage(n)
                    adapter.notifyItemChanged(index)
                    msgList.removeLatest(packageId)
                }
            }
        }
    }

    // 退出时提交输入框内容,不随页面销毁而取消。
    @SuppressLint("AutoDispose")
    private fun saveDraft() {
        viewModel.saveDraft(getInputText()).subscribe(ToastApiObserver())
    }

    private fun openConversationSettings() {
        // Settings open only after the peer's user info arrives.
        viewModel.getUser()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { user -> ConversationSettingsActivity.start(this, user) }
    }

    private fun startAudioCall() {
        // The call screens need the peer's user info, so they start after getUser emits.
        viewModel.getUser()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { user -> AudioCallActivity.start(this, user, false) }
    }

    private fun startVideoCall() {
        viewModel.getUser()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { user -> VideoCallActivity.start(this, user, false) }
    }

    private fun resendMessage(msg: ImMessage) {
        // The old message is removed first, and its row is reported only if the store found it.
        // Example: index 5 gives notifyItemRemoved(5). The resent message then comes back through
        // MessageSendObserver and is appended at the end.
        val idx = msgList.removeMessage(msg)
        if (idx != -1) adapter.notifyItemRemoved(idx)
        viewModel.resendMessage(msg)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(MessageSendObserver())
    }

    private fun requestAudioPermission() {
        // An audio call needs only RECORD_AUDIO; a video call needs both RECORD_AUDIO and CAMERA.
        PermissionRequest.forActivity(this)
            .withPermissions(Manifest.permission.RECORD_AUDIO)
            .onAllGranted { startAudioCall() }
            .request()
    }

    private fun requestVideoPermission() {
        PermissionRequest.forActivity(this)
            .withPermissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
            .onAllGranted { startVideoCall() }
            .request()
    }

    /**
     * The picker opens only when both storage permissions are granted.
     */
    private fun requestStoragePermission() {
        PermissionRequest.forActivity(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onAllGranted { openImagePicker() }
            .request()
    }

    private fun getShareController(): ShareController {
        // The first call creates the controller; later calls, including those from
        // onActivityResult, reuse that instance.
        return shareControllerLazy.value
    }

    companion object {
        /**
         * 打开会话页。
         */
        fun start(context: Context, targetId: String, name: String? = null) {
            // A null name is stored as a null extra, and setTitleFromIntent turns it into an empty
            // title.
            ActivityTracker.finishActivitiesOf(ConversationActivity::class.java)
            val intent = Intent(context, ConversationActivity::class.java)
            intent.putExtra("extra_target_id", targetId)
            intent.putExtra("extra_name", name)
            context.startActivity(intent)
        }
    }
}
