/*
 * Shows a searchable, paged list of company teachers and acts on the one the user taps. On start
 * and on every search-text change, loadPage(true) fetches page 1, and load-more fetches the next
 * page. Results go into items, which is the same list the adapter shows. The launch extra decides
 * the tap action. In format mode, a "teacher" card is posted as an event. Otherwise the current
 * user's card, plus any typed text, is sent to the chosen teacher through a share dialog.
 */
package com.fentetia.im.pager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.TextWatcherAdapter
import app.chat.ui.CompanyTeacherAdapter
import app.chat.UserInfo as CustomerUserInfo
import app.chat.CustomerMessage
import com.fentetia.app.config2.R
import app.dialog2.ShareCardDialog
import event.ShareCardEvent
import app.extensions.dpToPx
import app.extensions.getRealText
import app.extensions.showToastById
import app.extensions.toJson
import app.im.IMCompanyTeacher
import app.im.IMUserInfo
import app.im.toIMUserInfo
import app.net.ApiObserver
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import app.service.TeacherRepository
import app.ui.binding2.FragmentListBinding
import com.fentetia.core.base.BaseVBActivity
import im.send.MessageSender
import ui.dialog.ConfirmDialog
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class ChooseCompanyTeacherActivity : BaseVBActivity<FragmentListBinding>() {

    private val repository: TeacherRepository = TeacherRepository()

    private lateinit var adapter: MultiTypeAdapter
    /**
     * This is the same list given to adapter.items, so clearing or adding to it and then calling
     * notifyDataSetChanged redraws the rows.
     */
    private lateinit var items: ArrayList<IMCompanyTeacher>

    /**
     * Holds the next page to request. It starts at 1, returns to 1 on refresh and goes up by one
     * after each response.
     */
    private var page: Int = 1

    override fun inflateBinding(): FragmentListBinding {
        return FragmentListBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        loadPage(true)
    }

    override fun initWidgets() {
        binding.toolbar.tvTitle.text = app.extensions.getString(R.string.im_select_company_teacher)
        adapter = MultiTypeAdapter()
        items = arrayListOf()
        adapter.items = items
        // startFormatTeacher sets this to true and start sets it to false. If the extra is
        // missing, a tap opens the share dialog.
        val formart = intent.getBooleanExtra("extra_formart_teacher", false)
        adapter.register(
            IMCompanyTeacher::class, CompanyTeacherAdapter { item ->
                if (formart) {
                    showFormatTeacherDialog(item.toIMUserInfo())
                } else {
                    showShareDialog(item.toIMUserInfo())
                }

            })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val cfg = SpacingDecoration()
        // SpacingDecoration equals any object, so removing before adding means a repeat call
        // leaves one spacing decoration attached rather than two.
        binding.recyclerView.removeItemDecoration(cfg)
        binding.recyclerView.addItemDecoration(cfg)
    }

    override fun setupListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
        // 上拉加载下一页
        binding.refreshLayout.setOnLoadMoreListener {
            loadPage(false)
        }
        binding.etInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Each edit restarts from page 1, so the list matches the current query rather
                // than adding to older results.
                loadPage(true)
            }
        })
    }

    private fun inputText(): String {
        return binding.etInput.getRealText()
    }

    /**
     * A refresh resets the page and clears the footer's no-more-data state before the request,
     * which uses the current search text.
     */
    private fun loadPage(refresh: Boolean) {
        if (refresh) {
            page = 1
            binding.refreshLayout.setNoMoreData(false)
        }
        // 页面 ON_DESTROY 时自动取消订阅
        val observable = repository.getCompanyTeachers(inputText(), page)
            .to(AutoDispose.autoDisposable<List<IMCompanyTeacher>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        observable.subscribe(object : ApiObserver<List<IMCompanyTeacher>>() {
            override fun onNext(value: List<IMCompanyTeacher>) {
                // The page advances even when the response is empty. For example, after a refresh
                // loads page 1, page becomes 2 and the next load-more asks for page 2.
                page++
                if (refresh) {
                    // A refresh replaces the rows. On load-more, an empty page marks the footer as
                    // having no more data, and any other page just ends the loading state.
                    items.clear()
                } else {
                    if (value.isEmpty()) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                }
                items.addAll(value)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 用户信息转名片消息
     */
    private fun IMUserInfo.buildShareCard(shareType: String): CustomerMessage<CustomerUserInfo> {
        // The card carries the user's avatar, id and nickname with the given shareType, and
        // "IDCard" marks it as a card message.
        return CustomerMessage<CustomerUserInfo>().also { msg ->
            msg.data = CustomerUserInfo(avatar, userId, nickname, shareType)
            msg.type = "IDCard"
        }
    }

    @SuppressLint("AutoDispose")
    private fun sendShare(
        user: IMUserInfo,
        msgSender: MessageSender,
        text: String,
    ) {
        // The card describes the user passed in, which showShareDialog supplies as the user from
        // the launch intent, and it goes to the sender's target.
        val sendCard = sendCardMessage(user, msgSender, "user")
        val sendText   = sendTextIfNotEmpty(text, msgSender)

        // 卡片与文本都发送完成后提示并关闭页面
        Observable.zip(sendCard, sendText, BiFunction<Boolean, Boolean, Boolean> { _, _ ->
            true
        }).subscribe(object : ApiObserver<Boolean>() {
            override fun onNext(t: Boolean) {
                showToastById(R.string.im_share_success)
                finish()
            }
        })
    }

    /**
     * 文本非空时发送文本消息，结果统一映射为 true
     */
    private fun sendTextIfNotEmpty(
        text: String,
        msgSender: MessageSender,
    ): Observable<Boolean> =
        if (text.isEmpty()) {
            // 空文本直接认为“成功”
            Observable.just(true)
        } else {
            msgSender.sendTextMessage(text)
                .map { true }     // 无论内容，成功即返回 true
        }

    /**
     * 发送卡片消息（自定义消息），同样统一映射为 Boolean
     */
    private fun sendCardMessage(
        user: IMUserInfo,
        msgSender: MessageSender,
        type: String,
    ): Observable<Boolean> =
        msgSender.sendCustomMessage(user.buildShareCard(type).toJson())
            .map { true }
    /**
     * Nothing is sent in this mode. After the user confirms, the chosen teacher's card with type
     * "teacher" is posted as a JSON event and the screen closes.
     */
    private fun showFormatTeacherDialog(user: IMUserInfo) {
        ConfirmDialog.Builder(this)
            .setTitle(R.string.im_bind_teacher_format)
            .setMessage(R.string.im_bind_teacher_content)
            .setPositiveButton(R.string.common_ok) {
                val message = user.buildShareCard("teacher")
                ShareCardEvent.post(message.toJson())
                finish()
            }
            .build()
            .show()
    }

    private fun showShareDialog(user: IMUserInfo) {
        // The sender targets the tapped teacher's userId.
        val msgSender = MessageSender(user.userId, false)
        // This is the user passed by start. The format-mode launch does not put this extra.
        val myUser = (intent.getSerializableExtra("extra_user")) as IMUserInfo
        ShareCardDialog(
            context = context,
            user = myUser,
            to = user,
            forwardBlock = { text ->
                sendShare(myUser, msgSender, text)
            }
        ).show()
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val total = parent.adapter?.itemCount ?: 0
            val last  = total - 1
            // Each row gets 14dp above it, and only the last adapter position also gets 14dp
            // below. With 5 items, only position 4 gets the bottom gap.
            val bottom = if (parent.getChildAdapterPosition(view) == last) 14.dpToPx() else 0
            outRect.set(0, 14.dpToPx(), 0, bottom)
        }

        /**
         * All instances compare equal, and the constant hashCode matches that.
         */
        override fun equals(other: Any?): Boolean {
            return true
        }

        override fun hashCode(): Int {
            return 1
        }
    }

    companion object {

        /**
         * This opens the list in format mode, where a tap posts a card event instead of opening
         * the share dialog.
         */
        fun startFormatTeacher(context: Context) {
            val intent = Intent(context, ChooseCompanyTeacherActivity::class.java)
            intent.putExtra("extra_formart_teacher", true)
            context.startActivity(intent)
        }
        /**
         * Passes the current user for the share card and selects share mode.
         */
        fun start(context: Context, user: IMUserInfo) {
            val intent = Intent(context, ChooseCompanyTeacherActivity::class.java)
            intent.putExtra("extra_user", user)
            intent.putExtra("extra_formart_teacher", false)
            context.startActivity(intent)
        }
    }

}
