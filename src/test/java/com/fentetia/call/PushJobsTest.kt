/*
 * Runs the notification flows against IMServer with ImManager signed in as t1. Before each test
 * the IM server and both students' counts are reset and the IM login is redone. The tests cover
 * message notifications posted per sender while the app is in the background, a tap that opens
 * that chat and clears it, and push clicks handed to SplashActivity with their ext payload. They
 * also check that the push token reaches IM's offline push config and that the unread count is
 * reported once the app goes to the background.
 */
package com.fentetia.call

import com.fentetia.xbx.teacher.idle
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.auth.TokenStore
import app.im2.ImManager
import app.push.BadgeCounter
import app.sign.SignStore
import com.fentetia.xbx.teacher.pager.main.MainActivity
import com.fentetia.im.pager.ConversationActivity
import com.fentetia.push.PushClickDeliveryActivity
import com.tencent.imsdk.v2.IMServer
import com.tencent.liteav.trtccalling.model.TRTCCalling
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import pushcore.RouteRegistry

/** The notification jobs: IM message notifications and their taps, Xiaomi push, push-click hand-over, IM offline push. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Fetches the shadow on each read, so every check sees the notifications as they are now.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun signIn() {
        TRTCCalling.destroySharedInstance()
        IMServer.reset()
        IMServer.registerUser("s1", "Student One", "")
        IMServer.registerUser("s2", "Student Two", "")
        BadgeCounter.remove("s1".hashCode())
        BadgeCounter.remove("s2".hashCode())
        TokenStore.userId = "t1"
        TokenStore.isLoggedIn = true
        SignStore.txUserSign = backend.BackendServer.imUserSig("t1")
        // Logging out before initSdk and login drops any IM session left by an earlier test.
        ImManager.logout()
        ImManager.initSdk(app)
        ImManager.login()
        idle()
    }

    /** Runs the main looper until [what] gives a value (the avatar load ends on Glide's threads). */
    private fun <T> await(what: () -> T?): T {
        // Makes up to 250 tries 20 ms apart, about five seconds in all, and returns the first
        // non-null value.
        repeat(250) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Reads a notification's body text from its extras.
     */
    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun messageInBackground_postsPerUserNotifications_tapOpensThatChat() {
        // MainActivity starts the PushHandler for as long as it lives.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        inBackground(app)
        IMServer.sendTextAs("s1", "t1", "hello")
        // Notifications are posted under the sender id's hashCode, with the nickname as the title.
        val first = await { notifications.getNotification("s1".hashCode()) }
        assertEquals("Student One", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Student One: hello", text(first))
        IMServer.sendTextAs("s1", "t1", "again")
        IMServer.sendTextAs("s2", "t1", "yo")
        // s1's notification keeps its id, so the wait lasts until the text differs from the first
        // one.
        val second = await { notifications.getNotification("s1".hashCode())?.takeIf { text(it) != text(first) } }
        assertEquals("[2] Student One: again", text(second))
        assertEquals("Student Two: yo", text(await { notifications.getNotification("s2".hashCode()) }))

        // The process goes back to the foreground and earlier starts are cleared, so the tap's own
        // start is the next one.
        inBackground(app, false)
        shadowOf(app).clearNextStartedActivities()
        second.contentIntent.send()
        val chat = await { shadowOf(app).nextStartedActivity }
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        // The chat intent carries s1 under some extra key, and the assertion accepts any key that
        // holds it.
        assertTrue(chat.extras.toString(), chat.extras!!.keySet().any { chat.extras!!.get(it) == "s1" })
        // Opening that chat clears its notification and restarts its count.
        Robolectric.buildActivity(ConversationActivity::class.java, chat).setup()
        idle()
        assertNull(notifications.getNotification("s1".hashCode()))
        // getAndIncrement returns 1 here because the count was restarted when the chat opened.
        assertEquals(1, BadgeCounter.getAndIncrement("s1".hashCode()))
    }

    @Test
    fun xiaomiPushTap_andPushClickDelivery_startTheLaunchActivityWithThePayload() {
        val ext = """{"type":"msg","data":{"nickname":"Student One","message":"hi","userId":"s1"}}"""
        val push = MiPushMessage()
        push.extra["ext"] = ext
        shadowOf(app).clearNextStartedActivities()
        // A broadcast of kind clicked, like the one the MiPush SDK sends when a push is tapped, is
        // delivered to the app's receiver.
        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push).putExtra(PushMessageReceiver.EXTRA_KIND, "clicked"))
        val launch = await { shadowOf(app).nextStartedActivity }
        assertEquals(SplashActivity::class.java.name, launch.component?.className)
        // The ext payload reaches SplashActivity unchanged.
        assertEquals(ext, launch.getStringExtra("ext"))

        val click = Intent(Intent.ACTION_VIEW, Uri.parse("teacher://com.fentetia.xbx.teacher/push")).putExtra("ext", ext)
        // A tap on the push deep link goes through PushClickDeliveryActivity, which forwards ext
        // to SplashActivity and finishes itself.
        val delivery = Robolectric.buildActivity(PushClickDeliveryActivity::class.java, click).setup().get()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertEquals(ext, next.getStringExtra("ext"))
        assertTrue(delivery.isFinishing)
    }

    @Test
    fun afterImLogin_xiaomiTokenReachesImOfflinePush_andTheBackgroundCarriesTheUnreadCount() {
        // The MiPush registration id is set asynchronously, so the test waits for it before
        // comparing it with IM's push config token.
        await { RouteRegistry.regId.takeIf { it.isNotEmpty() } }
        assertEquals(RouteRegistry.regId, await { IMServer.getPushConfig() }.token)
        // Two messages arrive while signed out; the next IM login counts them as unread.
        ImManager.logout()
        IMServer.sendTextAs("s1", "t1", "one")
        IMServer.sendTextAs("s2", "t1", "two")
        ImManager.login()
        idle()
        // A started activity puts the app in the foreground as IM sees it; pausing and stopping it
        // moves the app to the background.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertTrue(await { IMServer.isForeground().takeIf { it } })
        screen.pause().stop()
        await { IMServer.getBackgroundUnread().takeIf { it > 0 } }
        assertEquals(false, IMServer.isForeground())
        // Both messages sent while signed out count as unread, so the background report carries 2.
        assertEquals(2, IMServer.getBackgroundUnread())
    }
}
