/*
 * Drives a logged-in teacher's chat extras from end to end under Robolectric. It covers common
 * words (add, pin, edit, delete and refusing empty text), sharing and recommending a contact card,
 * clearing the history and reporting a user. The backend server starts once per class and is reset
 * before every test along with the IM server, so each test seeds its own accounts and messages.
 * Tests log in through loginTeacher or role2Chat, open screens through their start helpers, take
 * each launched activity with follow, and wait for async results with idleUntil. Results are
 * checked both on screen and in what the servers recorded.
 */
package com.fentetia.im.pager

import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.texts
import com.fentetia.xbx.teacher.tap
import com.fentetia.xbx.teacher.toastText
import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.TokenStore
import app.chat.CustomerMessage
import app.chat.UserInfo
import java.io.File
import app.im.ImMessage
import backend.BackendRoutes
import backend.BackendServer
import api.EnvironmentHolder
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import app.extensions.ToastHelper
import com.tencent.imsdk.v2.V2TIMManager
import app.sign.SignStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.IMServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import privacy.PrivacyStore
import h5.loginToMain
import app.im2.ImManager

/** The chat extras from a logged-in teacher, against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatExtrasTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // This runs once per class, before any activity is built. The reset in setUp clears
            // the server's data without restarting it.
            BackendServer.start()
        }
    }

    @Before
    fun setUp() {
        BackendServer.reset()
        IMServer.reset()
        // Emptied so that toasts from an earlier test are not left in the list.
        ToastHelper.shownMessages.clear()
        // Set to agreed before every test, because each test starts from a reset state.
        PrivacyStore.setAgreed(true)
    }

    /**
     * Reads texts from the activity's whole window through the imported view extension, so a
     * string is found whichever row shows it.
     */
    private fun Activity.texts(): List<String> = window.decorView.texts()

    // ---- jobs ----

    @Test
    fun commonWordsAddPinEditDelete() {
        val main = loginTeacher()
        CommonWordsListActivity.start(main)
        val list = follow<CommonWordsListActivity>()
        val rows = list.binding.recyclerView
        // The counter reads "0 added" once the empty list has loaded. Waiting for it keeps the add
        // from racing the first load.
        idleUntil { list.binding.tvNewlyAdded.text == "0 added" }

        list.binding.addNewlyAdded.performClick()
        val add = follow<AddCommonWordsActivity>()
        add.binding.edCommon.setText("See you at five")
        add.binding.toolbar.tvRight.performClick()
        // Saving must both finish the add screen and reach the list, which then holds exactly one
        // row.
        idleUntil { add.isFinishing && rows.adapter!!.itemCount == 1 }
        assertTrue(list.texts().contains("See you at five"))

        tap(list, "Pin")
        // After pinning, the row's pin action reads "Unpin".
        idleUntil { list.texts().contains("Unpin") }

        tap(list, "Edit")
        val edit = follow<AddCommonWordsActivity>()
        // Edit reopens the same add screen, filled with the current words.
        assertEquals("See you at five", edit.binding.edCommon.text.toString())
        edit.binding.edCommon.setText("See you at six")
        edit.binding.toolbar.tvRight.performClick()
        idleUntil { edit.isFinishing && list.texts().contains("See you at six") }

        tap(list, "Delete")
        // Delete asks for confirmation first, and only the confirm button removes the row.
        tap(list, list.getString(app.R.string.confirm))
        idleUntil { rows.adapter!!.itemCount == 0 }
        // With no rows left, the list's empty view is shown.
        assertTrue(list.binding.emptyView.isShown)
    }

    /** The seeded role-2 account, logged in from the app's start, in a chat with a student. */
    private fun role2Chat(): ConversationActivity {
        ImManager.logout() // a new process: no IM session left from an earlier test
        val main = loginToMain(BackendServer.ROLE2_MOBILE)
        // Waits until the login flow has stored role 2, the role the later visibility checks of
        // the share and recommend buttons expect.
        idleUntil { TokenStore.role == 2 }
        IMServer.registerUser("20001", "Student Wang", "")
        ConversationActivity.start(main, "20001", "Student Wang")
        return follow()
    }

    @Test
    fun shareCardToCompanion() {
        // Two extra teachers give the chooser something to filter. Only Qian is registered with
        // IM, because the card is sent to Qian.
        BackendServer.addAccount("13900000001", "pw", "Teacher Zhao")
        val other = BackendServer.addAccount("13900000002", "pw", "Teacher Qian")
        IMServer.registerUser(other.id, other.username, "")
        val share = role2Chat().findViewById<View>(app.R.id.shareCard)
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        val choose = follow<ChooseCompanyTeacherActivity>()
        idleUntil { choose.texts().contains("Teacher Zhao") }

        choose.binding.etInput.setText("Qian")
        // Typing "Qian" must hide Zhao and keep Qian in the list.
        idleUntil { !choose.texts().contains("Teacher Zhao") && choose.texts().contains("Teacher Qian") }
        tap(choose, "Teacher Qian")
        // Choosing a teacher opens a dialog, and its input holds the note that is sent after the
        // card.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(app.R.id.et_input).text = "A good student"
        tap(choose, choose.getString(app.R.string.confirm))
        idleUntil { choose.isFinishing }

        assertEquals("Shared", toastText())
        // Reads what the role-2 user sent to Qian. The card is found by the type code 51, and the
        // note must be the last message.
        val sent = IMServer.history(TokenStore.userId, other.id).map { ImMessage(it) }
        val card = sent.first { it.type == 51 }.content as UserInfo
        // The shared card describes the open chat's student, 20001, with type "user". It does not
        // describe the teacher who receives it.
        assertEquals("20001" to "user", card.userId to card.type)
        assertEquals("A good student", sent.last().original.textElem.text)
    }

    @Test
    fun recommendSendsTheChosenTeachersCardIntoTheChat() {
        val other = BackendServer.addAccount("13900000002", "pw", "Teacher Qian")
        // Recommend works the other way round from share: the chosen teacher's card goes into the
        // open chat with the student.
        val recommend = role2Chat().findViewById<View>(app.R.id.recommendTeacher)
        assertEquals(View.VISIBLE, recommend.visibility)
        recommend.performClick()
        val choose = follow<ChooseCompanyTeacherActivity>()
        idleUntil { choose.texts().contains("Teacher Qian") }
        tap(choose, "Teacher Qian")
        tap(choose, "OK")
        // Kept as a lambda so that every wait reads the history again.
        val sent = { IMServer.history(TokenStore.userId, "20001").map { ImMessage(it) } }
        idleUntil { sent().any { it.type == 51 } }

        // last picks the newest card in case more than one was sent.
        val card = sent().last { it.type == 51 }.content as UserInfo
        assertEquals(listOf(other.id, "Teacher Qian", "teacher"), listOf(card.userId, card.nickname, card.type))
    }

    @Test
    fun clearHistoryFromSettings() {
        val main = loginTeacher()
        IMServer.registerUser("20001", "Student Wang", "")
        // The student's message reaches the server before the chat opens, so the chat must load it
        // from history as one row.
        IMServer.sendTextAs("20001", TokenStore.userId, "hello")
        idleUntil { IMServer.history(TokenStore.userId, "20001").isNotEmpty() }
        ConversationActivity.start(main, "20001", "Student Wang")
        val chat = follow<ConversationActivity>()
        val rows = chat.findViewById<androidx.recyclerview.widget.RecyclerView>(app.R.id.recyclerView)
        idleUntil { rows.adapter!!.itemCount == 1 }
        chat.binding.toolbar.ivSettings.performClick()
        val settings = follow<ConversationSettingsActivity>()
        assertEquals("Student Wang", settings.binding.name.text.toString())

        settings.binding.clearHistory.performClick()
        // Clearing must delete the messages on the IM server itself, not only hide them on screen.
        idleUntil { IMServer.history(TokenStore.userId, "20001").isEmpty() }
        // The open chat shows none of the cleared messages.
        idleUntil { rows.adapter!!.itemCount == 0 }
    }

    @Test
    fun reportUser() {
        val main = loginTeacher()
        IMServer.registerUser("20001", "Student Wang", "")
        ConversationActivity.start(main, "20001", "Student Wang")
        follow<ConversationActivity>().binding.toolbar.ivSettings.performClick()
        follow<ConversationSettingsActivity>().binding.report.performClick()
        val report = follow<ReportActivity>()
        report.binding.spam.performClick()
        report.binding.reason.setText("Sends ads")
        // One photo from the device's gallery, through the list's add cell.
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted and a gallery is registered for ACTION_PICK, so the add
        // cell's pick intent resolves to an activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } })
        // The list is measured and laid out by hand so that findViewHolderForAdapterPosition
        // returns a holder. Position 0 is the add cell.
        val list = report.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 300) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { true }
        // 64 known bytes, so the upload can be checked by its size on the server.
        val photo = File(app.cacheDir, "ad.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Answers the pick request the report screen started with the photo's file URI, as a
        // gallery would.
        shadowOf(report).receiveResult(shadowOf(report).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        report.binding.submit.performClick()
        idleUntil { report.isFinishing }

        assertEquals("Report sent", toastText())
        val sent = BackendRoutes.reports.single()
        assertEquals("20001", sent["userId"])
        // Spam is recorded as code 70. Numbers in the recorded body compare as Double, so the
        // expected value is 70.0.
        assertEquals(70.0, sent["informTypeId"])
        assertEquals("Sends ads", sent["reason"])
        // imgUrls arrives as a JSON string that holds an array of objects, each with a url, and
        // exactly one photo must be in it.
        val url = com.google.gson.JsonParser.parseString(sent["imgUrls"] as String).asJsonArray.single().asJsonObject.get("url").asString
        // The stored file holds the 64 bytes written above, which shows the whole image was
        // uploaded.
        assertEquals(64, BackendServer.file(url)!!.size)
    }

    // ---- rules ----

    @Test
    fun emptyCommonWordsAreRefused() {
        val main = loginTeacher()
        AddCommonWordsActivity.start(main, null)
        val add = follow<AddCommonWordsActivity>()
        // Text of spaces only counts as empty. It must be refused with a toast, and the screen
        // stays open.
        add.binding.edCommon.setText("   ")
        add.binding.toolbar.tvRight.performClick()
        idleUntil { true }

        assertEquals("Please enter the common words", toastText())
        assertFalse(add.isFinishing)
    }

    @Test
    fun reportNeedsAReasonAndSendsItsCode() {
        val main = loginTeacher()
        ReportActivity.launch(main, "20001")
        var report = follow<ReportActivity>()
        // Submitting before a reason is chosen is refused with a toast, and the screen stays open.
        report.binding.submit.performClick()
        assertEquals("Please choose a reason", toastText())
        assertFalse(report.isFinishing)

        // The reasons are listed in on-screen order, and the loop expects codes 67 to 71 in that
        // same order. Spam, at index 3, gives 70, which matches reportUser. Reordering either side
        // breaks this test.
        val reasons = listOf<(ReportActivity) -> View>({ it.binding.pornography }, { it.binding.bloodyViolence },
            { it.binding.abuse }, { it.binding.spam }, { it.binding.otherReasons })
        reasons.forEachIndexed { i, reason ->
            if (i > 0) {
                ReportActivity.launch(main, "20001")
                report = follow()
            }
            reason(report).performClick()
            report.binding.submit.performClick()
            idleUntil { report.isFinishing }
            assertEquals(67.0 + i, BackendRoutes.reports.last()["informTypeId"])
        }
    }

    @Test
    fun cardMessagesParseBackAsIdCards() {
        // A card message is the JSON of a CustomerMessage of type "IDCard" that wraps a UserInfo.
        val json = Gson().toJson(CustomerMessage("IDCard", UserInfo("a.png", "30001", "Teacher Sun", "teacher")))
        loginTeacher()
        IMServer.registerUser("30001", "Teacher Sun", "a.png")
        // ImMessage must read the custom payload as a card, with type code 51, and restore every
        // UserInfo field.
        val msg = ImMessage(IMServer.sendCustomAs("30001", TokenStore.userId, json))
        assertEquals(51, msg.type)
        val card = msg.content as UserInfo
        assertEquals(listOf("30001", "Teacher Sun", "teacher", "a.png"), listOf(card.userId, card.nickname, card.type, card.avatar))
        // The anonymous TypeToken keeps the UserInfo type argument, so Gson can rebuild the
        // generic wrapper.
        val back: CustomerMessage<UserInfo> = Gson().fromJson(json, object : TypeToken<CustomerMessage<UserInfo>>() {}.type)
        assertEquals("IDCard", back.type)
    }
}

/** The seeded teacher logged in as the login answer leaves the app (token, user, IM signature and IM login). */
fun loginTeacher(): Activity {
    // SEED_MOBILE must name a seeded account, and !! fails the test if it does not.
    val account = BackendServer.account(BackendServer.SEED_MOBILE)!!
    // Sets each value that a login answer leaves stored, instead of driving the login screen.
    TokenStore.token = BackendServer.login(account)
    TokenStore.isLoggedIn = true
    TokenStore.userId = account.id
    TokenStore.username = account.username
    // The IM signature is saved first, because the IM login below reads it back from SignStore.
    SignStore.saveTxSign(BackendServer.imUserSig(account.id))
    // The SDK is set up with the current environment's app id before the login call.
    V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), EnvironmentHolder.current.sdkAppId, V2TIMSDKConfig(), object : V2TIMSDKListener() {})
    V2TIMManager.getInstance().login(account.id, SignStore.txUserSign, null)
    // IM login completes asynchronously. Waiting until the server sees this user keeps later sends
    // from racing it.
    idleUntil { IMServer.getLoginUser() == account.id }
    // A plain activity serves as the host that starts the screens under test.
    return Robolectric.buildActivity(Activity::class.java).setup().get()
}
