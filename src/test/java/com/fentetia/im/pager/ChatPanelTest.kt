/*
 * Checks the chat's more-panel and words-panel actions for a logged-in teacher chatting with
 * student 20001. It covers sending and previewing album images, starting an audio call, opening a
 * chat from a card row, showing the send button, call-status icons, the common-words panel, and
 * course and package card actions. Before each test, both servers are reset, the teacher logs in
 * and the student is registered, so every test starts from an empty chat. Messages are often
 * seeded on the IM server before openChat, so they load as history. Rows are laid out by hand to
 * reach their view holders, and sent() reads back what the teacher sent.
 */
package com.fentetia.im.pager

import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.xbx.teacher.started
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.toastText
import com.fentetia.xbx.teacher.settle
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.EnvironmentHolder
import app.R
import app.auth.TokenStore
import app.chat.CustomerMessage
import app.chat.UserInfo
import app.im.ImMessage
import app.sign.SignStore
import backend.BackendServer
import backend.OrdersRoutes
import app.chat.CourseMessage
import app.dialog2.TransferPackageDialog
import core.RoleStore
import core.UserRole
import com.fentetia.core.image.preview.ImagePreview
import com.drakeet.multitype.MultiTypeAdapter
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.imsdk.v2.IMServer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The chat's more-panel and words-panel actions, in a chat with a student. */
@RunWith(RobolectricTestRunner::class)
class ChatPanelTest {
    companion object {
        private const val STUDENT = "20001"

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedInTeacher() {
        BackendServer.reset()
        IMServer.reset()
        loginTeacher()
        IMServer.registerUser(STUDENT, "Student Wang", "")
    }

    private fun openChat(): ConversationActivity {
        // A fresh plain activity hosts the start, and follow returns the chat it launched.
        ConversationActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), STUDENT, "Student Wang")
        return follow()
    }

    /**
     * Lays out the list 1080 wide and 100000 tall so that every row gets a view holder. Tests call
     * it again once new rows have arrived, so that those rows are laid out too.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 100000)
    }

    /**
     * The teacher's messages to the student on the IM server, wrapped in ImMessage so tests can
     * read their type and content.
     */
    private fun sent(): List<ImMessage> = IMServer.history(TokenStore.userId, STUDENT).map { ImMessage(it) }

    @Test
    fun albumSendsUpToThreeImagesAndATapPreviewsThem() {
        val chat = openChat()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // PictureSelector takes a tap within a moment of the last as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        chat.findViewById<View>(R.id.sendPhoto).performClick()
        idleUntil { true }
        // The chat sets up PictureSelector's shared config. The test reads it to check the limit
        // and to hand the album's result to its listener.
        val picker = SelectorProviders.getInstance().selectorConfig
        assertEquals(3, picker.maxSelectNum)

        // The user picks two photos in PictureSelector's album.
        val photos = (1..2).map { i ->
            File(app.cacheDir, "photo$i.png").also { f ->
                f.outputStream().use { Bitmap.createBitmap(40 * i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // Calls the result listener directly, as the album would, with two PNG files 40 and 80
        // pixels wide, both marked as original.
        picker.onResultCallListener.onResult(ArrayList(photos.map { LocalMedia.generateLocalMedia(it.path, "image/png").apply { isOriginal = true; realPath = it.path } }))
        // Each picked photo is sent as its own image message, so two messages are expected.
        idleUntil { sent().count { it.original.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE } == 2 }

        val rows = chat.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        idleUntil { rows.adapter!!.itemCount == 2 }
        // Tapping the second image must open the preview at index 1 with both of the chat's
        // images.
        rows.laidOut().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_image).performClick()
        // single fails if no preview intent was started, or more than one.
        val preview = started().single { it.component!!.className.endsWith("ImagePreviewActivity") }
        assertEquals(1, preview.getIntExtra("extra_pos", -1))
        assertEquals(2, preview.getParcelableArrayListExtra<ImagePreview>("extra_images")!!.size)
    }

    @Test
    fun audioCallFromTheMorePanelOpensTheOutgoingCallScreenForThePartner() {
        val chat = openChat()
        // RECORD_AUDIO is granted first so the call is not held back by a missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chat.findViewById<View>(R.id.audioCall).performClick()
        var calls = emptyList<Intent>()
        // The launch can follow async work, so the matching intents are captured inside the wait.
        idleUntil { started().filter { it.component!!.className.endsWith("AudioCallActivity") }.also { calls = it }.isNotEmpty() }
        // The default passed here is true, so the check passes only if the intent sets
        // extra_call_in to false, marking the call as outgoing.
        assertEquals(false, calls.single().getBooleanExtra("extra_call_in", true))
        // The call's target is the chat partner.
        assertEquals(STUDENT, (calls.single().getSerializableExtra("extra_target_id") as app.im.IMUserInfo).userId)
    }

    @Test
    fun aUsersIdCardRowOpensThatUsersChat() {
        IMServer.registerUser("30002", "Student Li", "")
        // A card for another user, 30002, that the student sends into this chat.
        val card = com.google.gson.Gson().toJson(CustomerMessage("IDCard", UserInfo("", "30002", "Student Li", "user")))
        IMServer.sendCustomAs(STUDENT, TokenStore.userId, card)
        val chat = openChat()
        val rows = chat.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        idleUntil { rows.adapter!!.itemCount == 1 }
        // Drains the intents started so far, so the wait below sees only the launch caused by the
        // tap.
        started()
        // The card's view is the first child of the row's frame.
        rows.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.frame).getChildAt(0).performClick()
        var opened = emptyList<Intent>()
        idleUntil { started().filter { it.component!!.className.endsWith("ConversationActivity") }.also { opened = it }.isNotEmpty() }
        val extras = opened.single().extras!!
        // No particular extra key is required: the test passes if any extra equals 30002.
        assertEquals(true, extras.keySet().any { extras.get(it) == "30002" })
    }

    @Test
    fun textTypedAfterBlanksShowsTheSendButtonAndIsSent() {
        val chat = openChat()
        val input = chat.binding.input.etInput
        val send = chat.binding.input.btnSend
        // A lone space must keep the send button hidden, because blank text cannot be sent.
        input.setText(" ")
        settle()
        assertEquals(View.GONE, send.visibility)
        // append keeps the leading space, so the field holds " See you at five". The final wait
        // expects the message to be sent without that space.
        input.append("See you at five")
        settle()
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        idleUntil { sent().any { it.original.textElem?.text == "See you at five" } }
    }

    @Test
    fun callStatusRowsShowTheIconOfTheirCallType() {
        // Call-status payloads whose data field is itself JSON text. This one has call_type 2.
        val video = """{"businessID":1,"actionType":1,"data":"{\"call_action\":5,\"call_type\":2,\"call_end\":65}"}"""
        IMServer.sendCustomAs(STUDENT, TokenStore.userId, video)
        // Only call_type is followed by ":2,", so this copy differs only in having call_type 1.
        IMServer.sendCustomAs(STUDENT, TokenStore.userId, video.replace(":2,", ":1,"))
        val rows = openChat().findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        idleUntil { rows.adapter!!.itemCount == 2 }
        val shapes = (0..1).map {
            // The left compound drawable of the row's message text.
            val icon = rows.laidOut().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.message).compoundDrawables[0]
            (icon as GradientDrawable).shape
        }
        // The placeholders: video calls a rectangle, voice calls an oval.
        assertEquals(listOf(GradientDrawable.RECTANGLE, GradientDrawable.OVAL), shapes)
    }

    @Test
    fun wordsPanelListsTheTeachersWordsPutsOneIntoTheInputAndReloadsAfterAnAdd() {
        val chat = openChat()
        // The panel's add entry opens the add screen, and saving there must refresh the panel
        // while the chat stays open.
        chat.findViewById<View>(R.id.layout_add).performClick()
        val add = follow<AddCommonWordsActivity>()
        add.binding.edCommon.setText("Homework is on page 12")
        add.binding.toolbar.tvRight.performClick()

        val words = chat.findViewById<ViewGroup>(R.id.panelWords).findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { add.isFinishing && words.adapter!!.itemCount == 1 }
        // Tapping a word's text puts it into the chat's input field.
        words.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.expandable_text).performClick()
        assertEquals("Homework is on page 12", chat.binding.input.etInput.text.toString())

        // The management entry opens the full common-words list.
        chat.findViewById<View>(R.id.layout_managment).performClick()
        follow<CommonWordsListActivity>()
    }

    /**
     * Sends one course card from the student and returns its row. It waits for exactly one row, so
     * it only works on an empty chat.
     */
    private fun cardRow(chat: ConversationActivity, course: CourseMessage): View {
        IMServer.sendCustomAs(STUDENT, TokenStore.userId, com.google.gson.Gson().toJson(CustomerMessage("1", course)))
        val rows = chat.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        idleUntil { rows.adapter!!.itemCount == 1 }
        return rows.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun aCourseCardForAUserWithAParentAsksWhoPaysAndSendsIt() {
        // The student is given a parent, the case in which the card's button asks who pays through
        // a TransferPackageDialog.
        val student = BackendServer.addAccount("13900000003", "pw", "Student Zhao", parent = true)
        OrdersRoutes.addPackage("p1", "Maths", TokenStore.userId, "Teacher", 19900)
        val chat = openChat()
        // The card names package p1 at 19900, which matches the package added above, and the
        // student it is for.
        val row = cardRow(chat, CourseMessage("1", 10, 0, "Maths", "p1", 19900, student.id, "Student Zhao", null))
        row.findViewById<View>(R.id.tv_operator).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is TransferPackageDialog }
        // The dialog's positive button sends the card, and success shows the send_success toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        idleUntil { toastText() == app.getString(R.string.send_success) }
    }

    @Test
    fun aPackageCardOpensItsPurchasePageUntilItsOrderIsPaid() {
        // Viewed as a user, the card's button leads to buying the package.
        RoleStore.role = UserRole.USER
        OrdersRoutes.addPackage("p2", "English", STUDENT, "Teacher Sun", 9900)
        val chat = openChat()
        // The card has no order number yet, so tapping it opens the purchase page.
        val row = cardRow(chat, CourseMessage("2", 10, 0, "English", "p2", 9900, null, null, null))
        // Drains the intents started earlier, so only the tap's launch is counted.
        started()
        row.findViewById<View>(R.id.tv_operator).performClick()
        var opened = emptyList<Intent>()
        idleUntil { started().also { opened = it }.isNotEmpty() }
        // The purchase page URL must end with the package id and type=1.
        assertEquals(true, opened.single().getStringExtra("extra_url")!!.endsWith("packageId=p2&type=1"))

        // Once a paid order exists for p2, the next tap must write that order's trade number into
        // the card instead of opening a page.
        val order = OrdersRoutes.addOrder("p2", TokenStore.userId, "Teacher Li", OrdersRoutes.PAID)
        row.findViewById<View>(R.id.tv_operator).performClick()
        // The card is read from the adapter's items, because its content is updated in place.
        val card = (chat.findViewById<RecyclerView>(R.id.recyclerView).adapter as MultiTypeAdapter).items[0] as ImMessage
        idleUntil { (card.content as CourseMessage).outTradeNo == order.tradeNo }
        // The second tap started no new page.
        assertEquals(emptyList<Intent>(), started())
    }
}
