/*
 * Drives whole calls through the call activities and TRTCCalling's shared instance, with IMServer
 * holding the users and their history. Each test installs a TestScheduler as the Rx computation
 * scheduler, so call timers move only when the test advances it. The shared call instance and the
 * IM server are reset before each test, and the teacher is signed in to TRTC before every test. A
 * started activity is then built from the intent the app fired, and the current call page is read
 * from the page container.
 */
package com.fentetia.call

import com.fentetia.xbx.teacher.idle
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import app.auth.TokenStore
import app.call.CallManager
import app.im.IMUserInfo
import app.videocall.VideoCallRunningFragment
import app.videocall.VideoCallVideoFragment
import audiocall.AudioActiveFragment
import audiocall.CallInFragment
import audiocall.CallOutFragment
import com.fentetia.call.pager.audio.AudioCallActivity
import com.fentetia.call.pager.video.VideoCallActivity
import com.fentetia.xbx.teacher.R
import com.tencent.imsdk.v2.IMServer
import com.tencent.liteav.trtccalling.model.TRTCCalling
import com.tencent.liteav.trtccalling.model.TRTCCalling.State
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.sign.SignStore
import java.util.concurrent.TimeUnit

/** Marks this app's process as in the background (or back in the foreground), as AppState reads it. */
fun inBackground(app: Application, background: Boolean = true) {
    // Describes this very process by its pid and package, so whatever reads the running processes
    // finds this app.
    val info = ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null)
    // The uid is set too, so the entry matches this app's own uid.
    info.uid = android.os.Process.myUid()
    info.importance = if (background) ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
    else ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    // Replaces the whole process list reported by ActivityManager with this single entry.
    shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
}

/** The call jobs: outgoing audio and video calls, and an incoming call, through the call screens and the TRTC stand-in. */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Stands in for Rx's computation scheduler, so call durations advance only through
     * advanceTimeBy.
     */
    private val clock = TestScheduler()
    private val student = IMUserInfo("s1", "Student One", "")
    private lateinit var trtc: TRTCCalling

    @Before
    fun signIn() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Drops any call instance and IM data left by an earlier test before this one signs in.
        TRTCCalling.destroySharedInstance()
        IMServer.reset()
        IMServer.registerUser("t1", "Teacher", "")
        IMServer.registerUser("s1", "Student One", "")
        TokenStore.userId = "t1"
        // The user id and the signature must be stored before loginTrtc, which signs in with them.
        SignStore.txUserSign = backend.BackendServer.imUserSig("t1")
        CallManager.loginTrtc()
        // Taken after the login, so the tests drive the same instance the app's call code uses.
        trtc = TRTCCalling.sharedInstance(app)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /**
     * Takes the next activity the app started, checks it is the expected screen, and builds that
     * screen through the full lifecycle with the same intent.
     */
    private fun <A : AppCompatActivity> open(type: Class<A>): A {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun page(activity: AppCompatActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.call_page_container)

    @Test
    fun outgoingAudioCall_goesActiveWithTime_andHangUpClosesTheScreen() {
        // The last argument is false, so this is an outgoing call, and the screen starts on the
        // call-out page while TRTC is calling s1.
        AudioCallActivity.start(app, student, false)
        val screen = open(AudioCallActivity::class.java)
        assertTrue(page(screen) is CallOutFragment)
        assertEquals(State.CALLING, trtc.state)
        assertEquals("s1", trtc.peer)
        assertEquals(TRTCCalling.TYPE_AUDIO_CALL, trtc.callType)

        // When the remote side accepts, the call screen switches to the active page after the main
        // looper runs.
        trtc.remoteAccept()
        idle()
        val active = page(screen) as AudioActiveFragment
        // Both clocks move 65 seconds: the Rx clock drives the timer and the looper delivers the
        // tick, so the timer reads 01:05.
        clock.advanceTimeBy(65, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65))
        assertEquals("01:05", active.binding.tvTime.text.toString())

        // Hanging up finishes the screen right away and leaves TRTC in HUNG_UP.
        active.binding.ivEnd.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(State.HUNG_UP, trtc.state)
        idle()
        // The hang-up leaves a signaling message as the last history row between t1 and s1. Its
        // data carries call_action 5 and the 65-second call length.
        val row = IMServer.history("t1", "s1").last()
        val info = com.tencent.imsdk.v2.V2TIMManager.getSignalingManager().getSignalingInfo(row)
        assertTrue(info.data, info.data.contains("\"call_action\":5") && info.data.contains("\"call_end\":65"))
    }

    @Test
    fun outgoingVideoCall_previewThenRemoteVideo_muteAndEnd() {
        VideoCallActivity.start(app, student, false)
        val screen = open(VideoCallActivity::class.java)
        val video = screen.supportFragmentManager.findFragmentById(R.id.video_container) as VideoCallVideoFragment
        // Before the peer answers, the local camera is rendered in the full-size view.
        assertSame(video.binding.fullVideoView, trtc.localView)
        assertTrue(page(screen) is CallOutFragment)
        assertEquals(TRTCCalling.TYPE_VIDEO_CALL, trtc.callType)

        trtc.remoteAccept()
        idle()
        val running = page(screen) as VideoCallRunningFragment
        // Once the call is running, the local preview moves to the small view and s1's video gets
        // a remote view.
        assertSame(video.binding.smallVideoView, trtc.localView)
        assertNotNull(trtc.getRemoteView("s1"))
        // When the remote side turns its video off, its view is released.
        trtc.remoteVideo(false)
        assertNull(trtc.getRemoteView("s1"))

        // The switchIcon click is what mutes the microphone here.
        running.binding.switchIcon.performClick()
        assertTrue(trtc.isMicMute)
        running.binding.endIcon.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(State.HUNG_UP, trtc.state)
    }

    @Test
    fun incomingCall_opensTheCallInPage_acceptGoesActive_declineRejects() {
        // The process is reported as in the foreground, so an invite opens the call screen
        // directly instead of posting a notification.
        inBackground(app, false)
        // remoteInvite returns true when the invite is taken rather than answered busy.
        assertTrue(trtc.remoteInvite("s1", TRTCCalling.TYPE_AUDIO_CALL))
        idle()
        val screen = open(AudioCallActivity::class.java)
        val callIn = page(screen) as CallInFragment
        assertEquals("Student One", callIn.binding.tvName.text.toString())
        callIn.binding.ivAnswer.performClick()
        idle()
        assertEquals(State.ACCEPTED, trtc.state)
        assertTrue(page(screen) is AudioActiveFragment)
        // A hang-up from the remote side closes the active call screen.
        trtc.remoteHangup()
        idle()
        assertTrue(screen.isFinishing)

        // A second invite, this time a video call, opens the video call screen.
        assertTrue(trtc.remoteInvite("s1", TRTCCalling.TYPE_VIDEO_CALL))
        idle()
        val video = open(VideoCallActivity::class.java)
        (page(video) as CallInFragment).binding.ivEnd.performClick()
        assertEquals(State.REJECTED, trtc.state)
        assertTrue(video.isFinishing)
    }

    @Test
    fun incomingCallInBackground_postsTheNotification_andACancelClearsIt() {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // In the background the invite posts a notification instead of starting an activity.
        inBackground(app)
        assertTrue(trtc.remoteInvite("s1", TRTCCalling.TYPE_VIDEO_CALL))
        idle()
        // The notification id is the one the call notification is posted under.
        val posted = shadowOf(notifications).getNotification(4097)
        assertNotNull(posted)
        assertNull(shadowOf(app).nextStartedActivity)

        // A cancel from the caller removes that notification.
        trtc.remoteCancel()
        assertNull(shadowOf(notifications).getNotification(4097))
    }
}
