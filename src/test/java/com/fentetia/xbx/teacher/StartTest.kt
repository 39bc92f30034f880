/*
 * Drives the app's cold start under Robolectric: the application class declared in the manifest,
 * the splash screen's privacy dialog, and where each answer leads. startSplash takes the splash
 * through to its resumed state and then drains the main looper, so work posted during startup,
 * such as showing the dialog, has run before any assertion. nextStarted pops the next activity
 * start recorded on the application. The first test counts on the agreement stored by its first
 * start still being there for its second start.
 */
package com.fentetia.xbx.teacher

import android.os.Looper
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import core.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import privacy.PrivacyStore

/** The start: TeacherApp (from the manifest), then SplashActivity and its privacy dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Without idling, the dialog posted during startup would not be showing yet.
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun firstStartShowsPrivacyDialog_agreeOpensLogin_nextStartRemembers() {
        assertTrue(RuntimeEnvironment.getApplication() is TeacherApp)
        val splash = startSplash()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Nothing may be started while the dialog is waiting for an answer.
        assertNull(nextStarted())

        dialog.findViewById<android.view.View>(R.id.tv_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyStore.isAgreed())
        val login = nextStarted()
        assertEquals(LoginByPasswordActivity::class.java.name, login.component!!.className)
        assertTrue(splash.isFinishing)
        // Creating the login screen is what makes ActivityTracker report the app as in the
        // foreground.
        Robolectric.buildActivity(LoginByPasswordActivity::class.java, login).setup()
        assertTrue(ActivityTracker.inForeground)

        // Second start: no dialog, straight to login.
        ShadowDialog.reset()
        // Dialogs were reset just above, so getLatestDialog returns null unless this start shows a
        // new one.
        val again = startSplash()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(LoginByPasswordActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = startSplash()
        // The negative button must close the splash without storing agreement or opening any other
        // screen.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyStore.isAgreed())
        assertNull(nextStarted())
    }
}
