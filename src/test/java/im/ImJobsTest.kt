/*
 * Robolectric tests that drive the teacher app's IM features end to end: ImManager login and
 * signature renewal, the conversation list fragment, the chat screen and the main shell. One
 * BackendServer, started once for the class, issues backend tokens and IM user signatures. Before
 * each test, IMServer is reset, a seeded account's token, user id and teacher role are stored, and
 * ImManager is logged out, so every test starts logged in to the backend but not to IM. Tests that
 * need IM call imLogin first, then build a host activity, and poll with await until asynchronous
 * callbacks have changed the views. RecyclerViews are measured and laid out by hand on each read,
 * so their children match the adapter's latest data.
 */
package im

import android.content.Intent
import android.os.Looper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.TokenStore
import app.conversation.ConversationListFragment
import app.im2.ConnectStatus
import app.im2.ImManager
import app.im2.LoginStatus
import backend.BackendServer
import com.fentetia.im.pager.ConversationActivity
import com.tencent.imsdk.v2.IMServer
import com.tencent.imsdk.v2.V2TIMMessage
import core.RoleStore
import core.UserRole
import im.ImTestKit.PARENT
import im.ImTestKit.await
import im.ImTestKit.idle
import org.junit.Assert.assertEquals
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
import userinfo.UserInfoFetcher

@RunWith(RobolectricTestRunner::class)
class ImJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    /**
     * Id of the seeded backend account, set before each test; the IM login checks compare
     * IMServer.getLoginUser() with it.
     */
    private lateinit var me: String

    /** The state the app login leaves: a backend token, the user id and the teacher role. */
    @Before
    fun loggedInTeacher() {
        IMServer.reset()
        // The !! fails the setup at once if the seed mobile number has no account.
        val account = BackendServer.account(BackendServer.SEED_MOBILE)!!
        me = account.id
        TokenStore.token = BackendServer.login(account)
        TokenStore.userId = me
        TokenStore.isLoggedIn = true
        RoleStore.role = UserRole.TEACHER
        // Logging ImManager out leaves each test logged in to the backend but not to IM; idle()
        // then runs what the logout posted to the main looper before the test body starts.
        ImManager.logout()
        idle()
    }

    /**
     * Brings IM to a logged-in state the way the app does: with no stored signature, ImManager
     * fetches one from the backend and logs in, which the await confirms. PARENT is registered
     * only after that, so its name "Parent Wang" is what list rows show later.
     */
    private fun imLogin() {
        ImManager.initSdk(RuntimeEnvironment.getApplication())
        ImManager.fetchUserSig()
        await("IM login") { IMServer.getLoginUser() == me }
        IMServer.registerUser(PARENT, "Parent Wang", "")
    }

    @Test
    fun imLoginFetchesTheSignatureLogsInAndSetsTheProfile() {
        // Subscribing before initSdk records every status from the first one on, so the exact list
        // CONNECTING, SUCCESS can be asserted; a status emitted before subscribing would be
        // missed.
        val connect = mutableListOf<ConnectStatus>()
        val login = mutableListOf<LoginStatus>()
        ImManager.statusStore.connectStatus().subscribe { connect.add(it) }
        ImManager.statusStore.loginStatus().subscribe { login.add(it) }
        var profileSet = false
        ImManager.initSdk(RuntimeEnvironment.getApplication())
        // The block given to login runs only after the IM login succeeds, which ImRulesTest
        // checks, so profileSet turning true means the profile update was issued after login.
        ImManager.login { ImManager.updateSelfInfo(app.im.IMUserInfo(me, "Teacher Li", "http://a/1.png")); profileSet = true }
        // No signature yet: the SDK refuses it and ImManager asks the backend for one, then logs in.
        ImManager.fetchUserSig()
        // Both conditions are awaited together because the login and the block's run arrive as
        // separate callbacks.
        await("IM login") { IMServer.getLoginUser() == me && profileSet }
        assertEquals(listOf(ConnectStatus.CONNECTING, ConnectStatus.SUCCESS), connect)
        assertEquals(LoginStatus.SUCCESS, login.last())
        // The signature kept in SignStore must equal the one the backend issues for this user,
        // which shows it came from the backend fetch.
        assertEquals(BackendServer.imUserSig(me), app.sign.SignStore.txUserSign)
        var nickname: String? = null
        // Reading the profile back through UserInfoFetcher shows that updateSelfInfo reached IM.
        UserInfoFetcher().fetch(me).subscribe { nickname = it.nickname }
        await("profile") { nickname == "Teacher Li" }

        // The service ends the session when the signature expires: a new one is fetched and IM
        // logs in again.
        IMServer.expireUserSig()
        // Checked without idling: expiring the signature ends the session at once, and only the
        // await below gives ImManager time to fetch a new signature and log in again.
        assertEquals(null, IMServer.getLoginUser())
        await("IM login again") { IMServer.getLoginUser() == me }
    }

    private fun hostList(): Pair<AppCompatActivity, ConversationListFragment> {
        // A bare AppCompatActivity hosts the fragment; commitNow adds it synchronously, so its
        // view exists when this returns.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ConversationListFragment.create()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    private fun rows(fragment: ConversationListFragment): RecyclerView {
        // Measures and lays out the list at a fixed 1080 by 1920 on every call, so the children
        // match the adapter's current data. The awaits call this again each time they poll,
        // because childCount only changes after a layout.
        val list = fragment.requireView().findViewById<RecyclerView>(app.config2.R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Text of a view in the row-th laid-out child, counted from the top of the list.
     */
    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    @Test
    fun aFailedConversationLoadStopsTheLoadingFooter() {
        // loggedInTeacher logged IM out, so loading conversations fails.
        val (_, fragment) = hostList() // IM is not logged in, so the load fails
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(app.config2.R.id.refreshLayout)
        refresh.autoLoadMore()
        // Advances the main looper by three seconds in one-second steps so delayed tasks run; the
        // state must then be back at None, meaning the failed load ended the load-more footer.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun conversationListShowsRowsBannerAndOpensOrDeletes() {
        imLogin()
        // Two one-to-one messages from the parent, then a group message sent last. The rows are
        // expected in order of newest message, so class1 comes first, and the parent's row shows
        // its last text and an unread count of 2.
        IMServer.sendTextAs(PARENT, me, "hello")
        IMServer.sendTextAs(PARENT, me, "are you there?")
        IMServer.createGroup("class1", me, PARENT)
        IMServer.sendGroupTextAs(PARENT, "class1", "group note")
        // Notifications are off: the hint shows.
        val notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)
        // Notifications are turned off before the fragment is built, so the hint is checked as the
        // fragment first shows it.
        shadowOf(notifications).setNotificationsEnabled(false)
        val (host, fragment) = hostList()
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(app.config2.R.id.flNotification).visibility)
        ImManager.fetchUserSig() // a new login: the list loads on its SUCCESS
        await("two rows") { rows(fragment).childCount == 2 }
        val list = rows(fragment)
        assertEquals("class1", list.text(0, app.config2.R.id.tv_name))
        assertEquals("Parent Wang", list.text(1, app.config2.R.id.tv_name))
        assertEquals("are you there?", list.text(1, app.config2.R.id.tv_message))
        assertEquals("2", list.text(1, app.config2.R.id.tv_unread_count))

        // A live message moves its conversation up and counts it.
        IMServer.sendTextAs(PARENT, me, "third")
        // "third" is newer than the group note, so the parent's row moves to index 0 and its
        // unread count goes from 2 to 3.
        await("live update") { rows(fragment).text(0, app.config2.R.id.tv_name) == "Parent Wang" }
        assertEquals("3", rows(fragment).text(0, app.config2.R.id.tv_unread_count))

        // The connection banner follows the connect status.
        val banner = fragment.requireView().findViewById<TextView>(app.config2.R.id.tvStatus)
        // Kicking the user offline changes the connect status; the banner must become visible with
        // the kicked_offline text.
        IMServer.kickOffline()
        await("kicked banner") { banner.visibility == View.VISIBLE }
        assertEquals(host.getString(app.config2.R.string.kicked_offline), banner.text.toString())

        // A one-to-one row opens the chat with that user.
        rows(fragment).getChildAt(0).performClick()
        // Robolectric records the started activity instead of launching it; its intent must name
        // ConversationActivity and carry the parent's id under extra_target_id.
        val chat = shadowOf(host).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        assertEquals(PARENT, chat.getStringExtra("extra_target_id"))
    }

    @Test
    fun anUnsupportedConversationIsDeletedAfterAsking() {
        // The only row is a group conversation; clicking it asks with a dialog instead of opening
        // a chat, and pressing tvPositive must remove the row.
        imLogin()
        IMServer.createGroup("class1", me, PARENT)
        IMServer.sendGroupTextAs(PARENT, "class1", "group note")
        val (_, fragment) = hostList()
        ImManager.fetchUserSig()
        await("group row") { rows(fragment).childCount == 1 }
        rows(fragment).getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(app.config2.R.id.tvPositive).performClick()
        await("row removed") { rows(fragment).childCount == 0 }
    }

    private fun openChat(): ConversationActivity {
        // The same extras the list's row click puts in its intent, plus the display name; setup()
        // takes the activity through create, start and resume.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java)
            .putExtra("extra_target_id", PARENT).putExtra("extra_name", "Parent Wang")
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
    }

    private fun chatRows(chat: ConversationActivity): RecyclerView {
        // Lays the chat list out 100000 pixels tall so every loaded message gets a bound view;
        // messages() needs a view holder at every adapter position, and its !! would fail for rows
        // left out of a normal-sized layout.
        val list = chat.findViewById<RecyclerView>(app.config2.R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100000)
        return list
    }

    /**
     * Texts of all messages in adapter order, which the assertions show is oldest first; every
     * position lays the list out again, so the result follows the adapter's latest data.
     */
    private fun ConversationActivity.messages(): List<String> = (0 until chatRows(this).adapter!!.itemCount).map { pos ->
        val holder = chatRows(this).findViewHolderForAdapterPosition(pos)!!
        holder.itemView.findViewById<TextView>(app.config2.R.id.message).text.toString()
    }

    /** The user pulls the list down: SwipeRefreshLayout calls the listener the page gave it. */
    private fun pullDown(refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
        // The page's OnRefreshListener is kept in SwipeRefreshLayout's private mListener field,
        // read here by reflection. isRefreshing is set first, as a real drag would set it, so the
        // page has to turn it off itself, which the test checks afterwards.
        val field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        refresh.isRefreshing = true
        (field.get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun chatLoadsHistorySendsResendsReceivesAndKeepsTheDraft() {
        imLogin()
        // 25 messages: the first page holds the 20 newest, m6 to m25, and the pull loads the
        // remaining 5, m1 to m5, in front, giving 25 rows.
        for (i in 1..25) IMServer.sendTextAs(PARENT, me, "m$i")
        val chat = openChat()
        await("history") { chatRows(chat).adapter!!.itemCount == 20 }
        assertEquals("m6", chat.messages().first())
        assertEquals("m25", chat.messages().last())
        // Opening the chat marks it read.
        assertTrue(IMServer.history(PARENT, me).filter { it.isSelf }.all { it.isPeerRead })

        // Pull down: the older page goes in front; then nothing more.
        val refresh = chat.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(app.config2.R.id.refreshLayout)
        pullDown(refresh)
        await("older page") { chatRows(chat).adapter!!.itemCount == 25 }
        assertEquals("m1", chat.messages().first())
        // The page must stop the spinner once the older page is in.
        assertTrue(!refresh.isRefreshing)

        // Send text: the row shows at once and turns sent.
        val input = chat.findViewById<android.widget.EditText>(app.config2.R.id.et_input)
        input.setText("see you at 5")
        chat.findViewById<View>(app.config2.R.id.btn_send).performClick()
        // Checked with no await or idle: the row is added before the send completes.
        assertEquals("see you at 5", chat.messages().last())
        assertEquals("", input.text.toString())
        // history(me, PARENT) is the teacher's side of the chat, where the sent message's status
        // is kept; history(PARENT, me) is the parent's side and shows that the message arrived.
        await("sent") { IMServer.history(me, PARENT).last().status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC }
        assertEquals("see you at 5", IMServer.history(PARENT, me).last().textElem.text)

        // A live message from the parent appears.
        IMServer.sendTextAs(PARENT, me, "ok!")
        await("live") { chat.messages().last() == "ok!" }

        // Leaving keeps the draft and the read state; reopening restores the draft.
        input.setText("draft text")
        // Finishing the activity must mark the chat read and keep the input as a draft, which a
        // new ConversationActivity then shows.
        chat.finish()
        await("read on leaving") { IMServer.history(PARENT, me).filter { it.isSelf }.all { it.isPeerRead } }
        val again = openChat()
        await("draft restored") { again.findViewById<android.widget.EditText>(app.config2.R.id.et_input).text.toString() == "draft text" }
    }

    @Test
    fun aFailedMessageIsMarkedAndCanBeResent() {
        imLogin()
        // "29999" is not registered before the first send, so IM refuses the message and it must
        // end with SEND_FAIL.
        val stranger = "29999"
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java).putExtra("extra_target_id", stranger)
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        idle()
        chat.findViewById<android.widget.EditText>(app.config2.R.id.et_input).setText("hello?")
        chat.findViewById<View>(app.config2.R.id.btn_send).performClick()
        await("failed") { IMServer.history(me, stranger).lastOrNull()?.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL }
        // idle() runs the adapter update that follows the failure before the status view of the
        // only row, position 0, is read.
        idle()
        val status = chatRows(chat).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(app.config2.R.id.status)
        assertEquals(View.VISIBLE, status.visibility)

        // After the user is registered, clicking the row's status view resends. The parent's side
        // must then hold the text exactly once, the status view must be hidden and the list must
        // still have one row, so the resend replaces the failed row instead of adding one.
        IMServer.registerUser(stranger, "New Parent", "")
        status.performClick()
        await("resent") { IMServer.history(stranger, me).map { it.textElem.text } == listOf("hello?") }
        await("row sent") { chatRows(chat).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(app.config2.R.id.status)?.visibility == View.GONE }
        assertEquals(1, chatRows(chat).adapter!!.itemCount)
    }

    @Test
    fun mainShellShowsTheChatTabWithTheUnreadBadgeAndTheKickedDialog() {
        imLogin()
        IMServer.sendTextAs(PARENT, me, "hello")
        // The main activity must show the chat tab: an unread badge for the parent's message, one
        // conversation row, and a dialog once the user is kicked offline.
        val main = Robolectric.buildActivity(com.fentetia.xbx.teacher.pager.main.MainActivity::class.java).setup().get()
        val badge = main.findViewById<View>(app.config2.R.id.im_unread)
        await("unread badge") { badge.visibility == View.VISIBLE }
        val list = main.findViewById<RecyclerView>(app.config2.R.id.recyclerView)
        await("chat tab row") { list.adapter?.itemCount == 1 }

        IMServer.kickOffline()
        await("kicked dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
