package com.fentetia.im.pager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bb.m_2
import app.chat.ui.CompanyTeacherAdapter
import com.fentetia.app.chat.UserInfo as CustomerUserInfo
import app.chat.CustomerMessage
import com.fentetia.app.config2.R
import app.dialog2.ShareCardDialog
import com.fentetia.app.event.EventBusUtils
import app.extensions.dpToPx
import app.extensions.getRealText
import app.extensions.showToastById
import app.extensions.toJson
import app.im.CompanyTeacher
import com.fentetia.im.data.bean.IMUserInfo
import com.fentetia.im.data.bean.toUserInfo
import app.net.ApiObserver
import app.service.TeacherRepository
import com.fentetia.app.ui.binding2.ActivityChooseCompanyTeacherBinding
import com.fentetia.core.base.BaseVBActivity
import im.send.MessageSender
import ui.dialog.ConfirmDialog
import ui.adapter.h_2
import qk.i0_2
import uk.c_2

class ChooseCompanyTeacherActivity : BaseVBActivity<ActivityChooseCompanyTeacherBinding>() {

    private val repository: TeacherRepository = TeacherRepository()

    private lateinit var adapter: h_2
    private lateinit var items: ArrayList<CompanyTeacher>

    private var page: Int = 1

    override fun createBinding(): ActivityChooseCompanyTeacherBinding {
        return ActivityChooseCompanyTeacherBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        loadPage(true)
    }

    override fun initWidgets() {
        binding.toolbar.tvTitle.text = com.fentetia.app.extensions.getString(R.string.im_select_company_teacher)
        adapter = h_2()
        items = arrayListOf()
        adapter.r(items)
        // Absent extra defaults to sharing mode.
        val formart = intent.getBooleanExtra("extra_formart_teacher", false)
        adapter.n(
            CompanyTeacher::class, CompanyTeacherAdapter { item ->
                if (formart) {
                    showFormatTeacherDialog(item.toUserInfo())
                } else {
                    showShareDialog(item.toUserInfo())
                }

            })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val cfg = SpacingDecoration()
        // Removing first relies on SpacingDecoration's equals, which matches any earlier instance.
        binding.recyclerView.removeItemDecoration(cfg)
        binding.recyclerView.addItemDecoration(cfg)
    }

    override fun initListeners() {
        binding.toolbar.backButton.setOnClickListener { finish() }
        // 上拉加载下一页
        binding.refreshLayout.r0(object : of.e_2 {
            override fun l(it: lf.f_2) {
                loadPage(false)
            }
        })
        binding.etInput.addTextChangedListener(object : m_2() {
            override fun afterTextChanged(s: Editable) {
                // Every edit restarts the search from page 1.
                loadPage(true)
            }
        })
    }

    private fun inputText(): String {
        return binding.etInput.getRealText()
    }

    private fun loadPage(noClear: Boolean) {
        // Resetting page here makes a search always start from the first page.
        if (noClear) {
            page = 1
        }
        // 页面 ON_DESTROY 时自动取消订阅
        val observable = repository.getAllComments(inputText(), page)
            .w7(e4.f_2.a<List<CompanyTeacher>>(h4.b_2.i(this, y2.i_2.b_2.ON_DESTROY)))
        observable.k(object : ApiObserver<List<CompanyTeacher>>() {
            override fun onNext(value: List<CompanyTeacher>) {
                // Page advances only on success, so a failed request retries the same page.
                page++
                if (noClear) {
                    items.clear()
                } else {
                    // When paging, an empty result ends the load differently from a non-empty one.
                    if (value.isEmpty()) {
                        binding.refreshLayout.z()
                    } else {
                        binding.refreshLayout.h()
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
        val sendCard = sendCardMessage(user, msgSender, "user")
        val sendText   = sendTextIfNotEmpty(text, msgSender)

        // 卡片与文本都发送完成后提示并关闭页面
        i0_2.w8(sendCard, sendText, c_2<Boolean, Boolean, Boolean> { _, _ ->
            true
        }).d {
            showToastById(R.string.im_share_success)
            finish()
        }
    }

    /**
     * 文本非空时发送文本消息，结果统一映射为 true
     */
    private fun sendTextIfNotEmpty(
        text: String,
        msgSender: MessageSender,
    ): i0_2<Boolean> =
        if (text.isEmpty()) {
            // 空文本直接认为“成功”
            i0_2.K3(true)
        } else {
            msgSender.sendTextMsg(text)
                .a4 { true }     // 无论内容，成功即返回 true
        }

    /**
     * 发送卡片消息（自定义消息），同样统一映射为 Boolean
     */
    private fun sendCardMessage(
        user: IMUserInfo,
        msgSender: MessageSender,
        type: String,
    ): i0_2<Boolean> =
        msgSender.sendCustomMsg(user.buildShareCard(type).toJson())
            .a4 { true }
    private fun showFormatTeacherDialog(user: IMUserInfo) {
        ConfirmDialog.Builder(this)
            .setTitle(R.string.im_bind_teacher_format)
            .setMessage(R.string.im_bind_teacher_content)
            .setPositiveButton(R.string.common_ok) {
                // Format mode hands the "teacher" card to EventBus subscribers instead of sending
                // it as a chat message.
                val message = user.buildShareCard("teacher")
                EventBusUtils.post(message)
                finish()
            }
            .build()
            .show()
    }

    private fun showShareDialog(user: IMUserInfo) {
        val msgSender = MessageSender(user.userId, false)
        // Only start() puts extra_user; startFormatTeacher() omits it, which is fine because
        // format mode never reaches this dialog.
        val myUser = (intent.getSerializableExtra("extra_user")) as IMUserInfo
        ShareCardDialog(
            context = getContext(),
            myUser = myUser,
            sendTo = user,
            onSubmitAction = { text ->
                sendShare(myUser, msgSender, text)
            }
        ).show()
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {

        /**
         * Each item gets 14dp above it; only the last adapter position also gets 14dp below,
         * closing the list.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val total = parent.adapter?.itemCount ?: 0
            val last  = total - 1
            val bottom = if (parent.getChildAdapterPosition(view) == last) 14.dpToPx() else 0
            outRect.set(0, 14.dpToPx(), 0, bottom)
        }

        /**
         * Every instance equals every other, so removeItemDecoration at initWidgets drops any
         * SpacingDecoration already attached and the spacing never stacks.
         */
        override fun equals(other: Any?): Boolean {
            return true
        }

        override fun hashCode(): Int {
            return 1
        }
    }

    companion object {

        fun startFormatTeacher(context: Context) {
            val intent = Intent(context, ChooseCompanyTeacherActivity::class.java)
            intent.putExtra("extra_formart_teacher", true)
            context.startActivity(intent)
        }
        fun start(context: Context, user: IMUserInfo) {
            val intent = Intent(context, ChooseCompanyTeacherActivity::class.java)
            intent.putExtra("extra_user", user)
            intent.putExtra("extra_formart_teacher", false)
            context.startActivity(intent)
        }
    }

}
