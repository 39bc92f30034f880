/*
 * Robolectric tests of the IM rules below the screens: how ImMessage classifies raw messages,
 * history paging in ChatViewModel, unread counts from ConversationObserver and
 * ConversationListViewModel, drafts, the queueing of ImManager login blocks and GroupManager's
 * dismissal observers. Each test starts from a reset IMServer with the user logged in directly
 * through the SDK, so the view models work without ImManager's backend login. Results come back
 * asynchronously, so every subscription is followed by an await on a captured value or counter.
 */
package im

import app.chat.ChatRoomCommand
import app.chat.CourseMessage
import app.chat.UserInfo
import app.conversation2.ChatViewModel
import app.conversation2.ConversationListViewModel
import app.im.CallInfo
import app.im.ImMessage
import app.im2.ImManager
import app.im3.ConversationObserver
import com.tencent.imsdk.v2.IMServer
import com.tencent.imsdk.v2.V2TIMManager
import im.ImTestKit.OTHER
import imgroup.GroupManager
import im.ImTestKit.PARENT
import im.ImTestKit.await
import im.ImTestKit.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImRulesTest {
    private val me = "10001"

    @Before
    fun setUp() {
        IMServer.reset()
        // ImTestKit.sdkLogin also registers PARENT and OTHER, whose messages the tests send.
        ImTestKit.sdkLogin(me)
    }

    /**
     * Wraps a custom message whose payload is the bytes of the given JSON, to test how ImMessage
     * reads custom payloads.
     */
    private fun custom(json: String) = ImMessage(V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray()))

    @Test
    fun messagesAreClassifiedByTheirContent() {
        // A plain text message gets type 10.
        assertEquals(10, ImMessage(V2TIMManager.getMessageManager().createTextMessage("hi")).type)

        // Outer type "1" with inner data type "2" is a course message: type 40, with a
        // CourseMessage as content.
        val course = custom("""{"type":"1","data":{"type":"2","name":"Maths","packageId":"p1","packagePrice":9900}}""")
        assertEquals(40, course.type)
        assertEquals("Maths", (course.content as CourseMessage).name)

        val card = custom("""{"type":"IDCard","data":{"userId":"30001","nickname":"Li","type":"teacher"}}""")
        assertEquals(51, card.type)
        assertEquals("teacher", (card.content as UserInfo).type)

        // A livecmd payload keeps type 10, the text type, but its content is a ChatRoomCommand.
        val live = custom("""{"type":"livecmd","data":{"cmd":"join","userId":"1","nickname":"n","avatar":""}}""")
        assertEquals(10, live.type)
        assertTrue(live.content is ChatRoomCommand)

        // With businessID 1 the payload is a call whose data is itself a JSON string; its call_end
        // of 65 becomes callEnd 65L, and the type is 30.
        val call = custom("""{"businessID":1,"actionType":1,"data":"{\"call_action\":5,\"call_type\":2,\"call_end\":65}"}""")
        assertEquals(30, call.type)
        assertEquals(65L, (call.content as CallInfo).callEnd)
        // With empty data the call action is still set: the test expects 4 for actionType 5.
        val timeout = custom("""{"businessID":1,"actionType":5,"data":""}""")
        assertEquals(4, (timeout.content as CallInfo).callAction)

        // Unknown types and payloads that are not JSON both give type -1, and no content.
        assertEquals(-1, custom("""{"type":"unknown"}""").type)
        assertEquals(-1, custom("not json").type)
        assertNull(custom("""{"type":"unknown"}""").content)
    }

    @Test
    fun historyPagesGoBackFromTheNewestAndEndEmpty() {
        // 25 messages make pages of 20 and 5: m6 to m25, then m1 to m5, then an empty page that
        // ends the history. Each call is awaited before the next is made.
        for (i in 1..25) IMServer.sendTextAs(PARENT, me, "m$i")
        // The second argument is the conversation id: "c2c_" followed by the peer's id.
        val chat = ChatViewModel(PARENT, "c2c_$PARENT")
        val pages = mutableListOf<List<ImMessage>>()
        chat.loadMessages(true).subscribe { pages.add(it) }
        await("first page") { pages.size == 1 }
        chat.loadMessages(false).subscribe { pages.add(it) }
        await("second page") { pages.size == 2 }
        chat.loadMessages(false).subscribe { pages.add(it) }
        await("third page") { pages.size == 3 }

        assertEquals((6..25).map { "m$it" }, pages[0].map { it.original.textElem.text })
        assertEquals((1..5).map { "m$it" }, pages[1].map { it.original.textElem.text })
        assertTrue(pages[2].isEmpty())

        // A refresh starts again from the newest page.
        chat.loadMessages(true).subscribe { pages.add(it) }
        await("refresh") { pages.size == 4 }
        assertEquals("m25", pages[3].last().original.textElem.text)
    }

    @Test
    fun unreadCountsAddUpAndReadingClearsThem() {
        val observer = ConversationObserver()
        // total starts at -1, so the await cannot pass before the observer first emits.
        var total = -1
        observer.conversationUnreadCount().subscribe { total = it }
        IMServer.sendTextAs(PARENT, me, "one")
        IMServer.sendTextAs(PARENT, me, "two")
        IMServer.sendTextAs(OTHER, me, "three")
        // 2 unread from PARENT plus 1 from OTHER.
        await("three unread") { total == 3 }

        val list = ConversationListViewModel()
        var rows = emptyList<app.im.ConversationItem>()
        list.load(true).subscribe { rows = it }
        await("conversation list") { rows.size == 2 }
        // OTHER's conversation comes first because its message is the newest.
        assertEquals(listOf(OTHER, PARENT), rows.map { it.real.userID })
        assertEquals(listOf(1, 2), rows.map { it.real.unreadCount })

        var marked = false
        ChatViewModel(PARENT, "c2c_$PARENT").markAsRead().subscribe { marked = true }
        // Marking the parent's chat read leaves only OTHER's 1 unread.
        await("read") { marked && total == 1 }
        // The parent's side sees its messages as read by the teacher.
        assertTrue(IMServer.history(PARENT, me).all { it.isPeerRead })
        // Reading one conversation leaves the other's messages unread on the sender's side.
        assertFalse(IMServer.history(OTHER, me).any { it.isPeerRead })
    }

    @Test
    fun aDraftIsKeptPerConversationAndClearedWhenEmpty() {
        val chat = ChatViewModel(PARENT, "c2c_$PARENT")
        var saved = 0
        chat.saveDraft("see you at 5").subscribe { saved++ }
        await("draft saved") { saved == 1 }

        // "unset" tells "no answer yet" apart from a null draft, which is a valid answer.
        var draft: String? = "unset"
        chat.getConversation().subscribe { draft = it.real.draftText }
        await("draft read") { draft != "unset" }
        assertEquals("see you at 5", draft)
        var other: String? = "unset"
        ChatViewModel(OTHER, "c2c_$OTHER").getConversation().subscribe { other = it.real.draftText }
        await("other conversation") { other != "unset" }
        // A draft belongs to one conversation; OTHER's has none.
        assertNull(other)

        // Saving an empty string removes the draft, so it reads back as null.
        chat.saveDraft("").subscribe { saved++ }
        await("draft cleared") { saved == 2 }
        draft = "unset"
        chat.getConversation().subscribe { draft = it.real.draftText }
        await("draft read again") { draft != "unset" }
        assertNull(draft)
    }

    @Test
    fun aCallerBlockRunsOnceTheLoginUnderWaySucceeds() {
        // Logs out, then stores the user id and a valid signature, so ImManager.login can log in
        // without fetching one.
        ImManager.logout()
        idle()
        ImManager.initSdk(org.robolectric.RuntimeEnvironment.getApplication())
        app.auth.TokenStore.userId = me
        app.sign.SignStore.txUserSign = backend.BackendServer.imUserSig(me)
        val ran = mutableListOf<String>()
        ImManager.login { ran.add("first") }
        ImManager.login { ran.add("second") }
        // Neither block runs at call time; both are held until the login under way succeeds, and
        // then they run in the order given.
        assertTrue(ran.isEmpty())
        await("login") { ran.size == 2 }
        // Once logged in, a block runs at once: it is in the list without any await.
        ImManager.login { ran.add("third") }
        assertEquals(listOf("first", "second", "third"), ran)
    }

    @Test
    fun eachObservedGroupHearsItsOwnDismissal() {
        IMServer.createGroup("g1", me, PARENT)
        IMServer.createGroup("g2", me, PARENT)
        // One GroupManager per group. test() records emissions, and assertValue(true) checks that
        // each received exactly one true, so neither observer misses its own dismissal or also
        // gets the other's.
        val first = GroupManager().observeGroupDismissal("g1").test()
        val second = GroupManager().observeGroupDismissal("g2").test()
        IMServer.dismissGroup("g1")
        IMServer.dismissGroup("g2")
        idle()
        first.assertValue(true)
        second.assertValue(true)
    }
}
