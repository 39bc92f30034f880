/*
 * Checks the rules beneath the call and push flows without opening any screen. CallController is
 * driven against a fresh TRTCCalling signed in as t1. The tests check which end of a call goes out
 * on busySignal, with the callee id or an empty string, and which tip is toasted. They also check
 * how PushMsgBus parses and routes payloads, and how message notifications number repeats per user
 * through BadgeCounter.
 */
package com.fentetia.call

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.call.CallController
import app.push.BadgeCounter
import app.push.PushMsgBus
import com.fentetia.core.data.bean.push.CallPush
import com.fentetia.core.data.bean.push.MsgPush
import com.fentetia.core.data.bean.push.PushMsg
import com.tencent.liteav.trtccalling.model.TRTCCalling
import com.tencent.liteav.trtccalling.model.TRTCCalling.State
import notification.toNotificationUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import java.time.Duration

/** The rules the call and push jobs rest on: call-state transitions, push payloads and routing, per-user counts. */
@RunWith(RobolectricTestRunner::class)
class CallRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var trtc: TRTCCalling

    @Before
    fun setUp() {
        // A fresh shared instance is created so no call state carries over from the previous test.
        TRTCCalling.destroySharedInstance()
        trtc = TRTCCalling.sharedInstance(app)
        // The callback ignores the result; the login is only needed so the instance has a
        // signed-in user.
        trtc.login(1400000001, "t1", backend.BackendServer.imUserSig("t1"), object : TRTCCalling.ActionCallBack {
            override fun onSuccess() {}
            override fun onError(code: Int, msg: String?) {}
        })
    }

    private fun lastToast(): String {
        // Searches the toast's view depth-first and returns the text of the first TextView it
        // finds.
        fun text(v: android.view.View): String? = if (v is TextView) v.text.toString()
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
        return text(ShadowToast.getLatestToast().view!!)!!
    }

    @Test
    fun outgoingCall_endsOnBusyRejectAndNoAnswer_withTheCalleeId_andATip() {
        val controller = CallController("s1")
        // A call this side places emits the callee id on busySignal whenever it ends without being
        // answered.
        val ended = controller.busySignal.test()
        controller.startCall(true)
        // Each outcome shows its own tip: busy gives the first tip, reject the third, and timeout
        // the fourth.
        trtc.remoteBusy()
        assertEquals(app.getString(com.fentetia.xbx.teacher.R.string.xbx_tips_1st), lastToast())
        controller.startCall(true)
        trtc.remoteReject()
        assertEquals(app.getString(com.fentetia.xbx.teacher.R.string.xbx_tips_3rd), lastToast())
        controller.startCall(false)
        // Running the looper for exactly the timeout period moves the unanswered call to TIMEOUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(TRTCCalling.TIME_OUT_SECONDS.toLong()))
        assertEquals(State.TIMEOUT, trtc.state)
        assertEquals(app.getString(com.fentetia.xbx.teacher.R.string.xbx_tips_4th), lastToast())
        ended.assertValues("s1", "s1", "s1")
    }

    @Test
    fun incomingCall_cancelAndTimeoutEndWithoutAnId_acceptEntersAndDeclineRejects() {
        val controller = CallController("s1")
        // An incoming call that is canceled or times out emits an empty string, because no call
        // was placed to a callee.
        val ended = controller.busySignal.test()
        val entered = controller.enterSignal.test()
        trtc.remoteInvite("s1", 1)
        trtc.remoteCancel()
        trtc.remoteInvite("s1", 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(TRTCCalling.TIME_OUT_SECONDS.toLong()))
        ended.assertValues("", "")
        trtc.remoteInvite("s1", 1)
        // Accepting an incoming invite moves TRTC to ACCEPTED and emits the caller's id on
        // enterSignal.
        controller.accept()
        assertEquals(State.ACCEPTED, trtc.state)
        entered.assertValues("s1")
        controller.endCall()
        trtc.remoteInvite("s1", 2)
        // On an invite that is still ringing, cancelCall rejects it.
        controller.cancelCall()
        assertEquals(State.REJECTED, trtc.state)
        // A device already in a call answers a second invitation busy.
        controller.startCall(true)
        assertEquals(false, trtc.remoteInvite("s2", 1))
    }

    @Test
    fun parsePush_readsMessagePushes_only() {
        // Only a payload whose type is msg and that carries a data object parses, into a MsgPush.
        val msg = PushMsgBus.parsePush("""{"type":"msg","data":{"nickname":"Ann","message":"hi","userId":"s1"}}""")!!
        val data = msg.data as MsgPush
        assertEquals("msg", msg.type)
        assertEquals("s1", data.userId)
        assertEquals("Ann", data.nickname)
        assertEquals("hi", data.message)
        // A call type, a missing data field and text that is not JSON all give null.
        assertNull(PushMsgBus.parsePush("""{"type":"call","data":{"userId":"s1","type":"audio"}}"""))
        assertNull(PushMsgBus.parsePush("""{"type":"msg"}"""))
        assertNull(PushMsgBus.parsePush("not json"))
    }

    @Test
    fun postedPushes_reachOnlyTheirOwnFlow() {
        val calls = PushMsgBus.getCallFlow().test()
        val msgs = PushMsgBus.getMsgFlow().test()
        val call = CallPush("Ann", "", "s1", CallPush.TYPE_AUDIO)
        val message = MsgPush("Ann", "hi", "s1")
        // Each post reaches only the flow for its own type, so each flow holds exactly one value.
        PushMsgBus.post(PushMsg(PushMsg.TYPE_CALL, call))
        PushMsgBus.post(PushMsg(PushMsg.TYPE_MSG, message))
        calls.assertValues(call)
        msgs.assertValues(message)
    }

    @Test
    fun messageNotifications_countPerUser_upTo99Plus_andRestartWhenCleared() {
        // Counts are keyed by the user id's hashCode, which is also the notification id, and they
        // are cleared so the numbers start from one.
        BadgeCounter.remove("s1".hashCode())
        BadgeCounter.remove("s2".hashCode())
        val first = MsgPush("Ann", "hi", "s1").toNotificationUI()
        assertEquals("s1".hashCode(), first.id)
        assertEquals("Ann: hi", first.content)
        // A repeat from the same user gets a [n] prefix, and an empty nickname falls back to the
        // user id.
        assertEquals("[2] Ann: again", MsgPush("Ann", "again", "s1").toNotificationUI().content)
        assertEquals("s2: yo", MsgPush("", "yo", "s2").toNotificationUI().content)
        // After the first two, 96 more bring s1 to 98, so the next one is the 99th and already
        // shows [99+].
        repeat(96) { MsgPush("Ann", "x", "s1").toNotificationUI() }
        assertEquals("[99+] Ann: last", MsgPush("Ann", "last", "s1").toNotificationUI().content)
        // Removing the count restarts the numbering, so the next message has no prefix.
        BadgeCounter.remove("s1".hashCode())
        assertEquals("Ann: new", MsgPush("Ann", "new", "s1").toNotificationUI().content)
        // A call push shows fixed invitation text and no count.
        assertEquals("Invites you to a voice call", CallPush("Ann", "", "s1", CallPush.TYPE_AUDIO).toNotificationUI().content)
    }
}
