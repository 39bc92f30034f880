/*
 * Exercises login, registration, password change and logout, starting from a real app start. setUp
 * empties the backend and marks the privacy terms agreed, so the splash goes straight to login or
 * main. The helpers chain startApp, the throttled login click and follow to reach a screen, and
 * each test then checks TokenStore, the inline warnings or the toast. A route a test replaces is
 * reinstalled in a finally block.
 */
package com.fentetia.xbx.teacher

import app.auth.TokenStore
import backend.BackendRoutes
import backend.BackendServer
import com.fentetia.xbx.teacher.pager.login.ChangePasswordActivity
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity
import com.fentetia.xbx.teacher.pager.login.RegisterActivity
import com.fentetia.xbx.teacher.pager.main.MainActivity
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import com.fentetia.xbx.teacher.pager.settings.SettingsActivity
import android.content.Intent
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
import privacy.PrivacyStore
import app.sign.SignStore

/** The account jobs, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    @Before
    fun setUp() {
        BackendServer.reset()
        // Without agreement, the app would stop at the privacy terms instead of reaching login.
        PrivacyStore.setAgreed(true)
    }

    /** Starts the app past the privacy terms: the screen Splash opens. */
    private fun <A : android.app.Activity> startApp(): A {
        // Sets up the splash; the screen it starts is what follow creates and returns, cast to A.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return follow()
    }

    private fun LoginByPasswordActivity.login(phone: String, password: String) {
        binding.etPhone.setText(phone)
        binding.etPassword.setText(password)
        // The login button here is binding.btnGetCode. click first waits out the click throttle.
        click(binding.btnGetCode)
    }

    /**
     * The default account is one the backend holds after reset, and its user id is the 10001
     * checked below.
     */
    private fun loginToMain(phone: String = "13800000000", password: String = "teacher123"): MainActivity {
        startApp<LoginByPasswordActivity>().login(phone, password)
        return follow()
    }

    @Test
    fun passwordLogin_storesTheSessionAndOpensMainWithTwoTabs() {
        val main = loginToMain()
        assertTrue(TokenStore.isLoggedIn)
        assertEquals("10001", TokenStore.userId)
        assertTrue(TokenStore.token.isNotEmpty())
        // The IM signature saved at login must be one the backend accepts for this user.
        assertTrue(BackendServer.checkImUserSig("10001", SignStore.txUserSign))
        assertEquals("Messages", main.binding.tvChat.text.toString())
        assertEquals("Me", main.binding.tvUser.text.toString())
        assertTrue(main.binding.tvChat.isSelected)
    }

    @Test
    fun loginRules_badInputWarnsInline_wrongPasswordShowsServerMessage() {
        val login = startApp<LoginByPasswordActivity>()
        // Both kinds of bad input are caught on the screen before any request: only the warning
        // text changes, and no activity is started.
        login.login("1380000", "teacher123")
        assertEquals("* The phone number must have 11 digits", login.binding.tvPasswordWarring.text.toString())
        login.login("13800000000", "short")
        assertEquals("* The password must have at least 8 characters", login.binding.tvPasswordWarring.text.toString())
        assertTrue(started().isEmpty())

        // A well-formed but wrong password goes to the backend, and its message is shown in the
        // same warning view.
        login.login("13800000000", "wrong-password")
        idleUntil { login.binding.tvPasswordWarring.text.contains("Wrong mobile number or password") }
        assertTrue(started().isEmpty())
        assertFalse(TokenStore.isLoggedIn)
    }

    @Test
    fun register_withSmsCode_countsDownThenLogsIn() {
        startApp<LoginByPasswordActivity>().binding.tvRegister.performClick()
        val register = follow<RegisterActivity>()
        register.binding.phoneNumber.setText("13900000001")
        register.binding.tvGetCode.performClick()
        // A 60-second resend countdown starts, and the button stays disabled while it runs.
        idleUntil { register.binding.tvGetCode.text.toString() == "Resend in 60s" }
        assertFalse(register.binding.tvGetCode.isEnabled)

        register.binding.tvName.setText("Teacher Wang")
        register.binding.etPassword.setText("secret123")
        val code = BackendServer.lastCode("13900000001")!!
        // Picks a six-digit code that is sure to differ from the one the backend sent, so the
        // first try must fail.
        register.binding.etCode.setText(if (code == "000000") "111111" else "000000")
        register.binding.btRegister.performClick()
        idleUntil { register.binding.tvWarring.text.contains("Wrong SMS code") }

        register.binding.etCode.setText(code)
        register.binding.btRegister.performClick()
        follow<MainActivity>()
        assertEquals("Teacher Wang", TokenStore.username)
    }

    @Test
    fun changePassword_fromSettings_newPasswordLogsIn() {
        BackendServer.addAccount("13900000002", "oldpass123", "Teacher Zhao")
        loginToMain("13900000002", "oldpass123")
        val settings = launch<SettingsActivity>(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
        settings.binding.tvChangePassword.performClick()
        val change = follow<ChangePasswordActivity>()
        change.binding.phoneNumber.setText("13900000002")
        change.binding.tvGetCode.performClick()
        // A code exists only after the backend has received the request.
        idleUntil { BackendServer.lastCode("13900000002") != null }
        change.binding.etCode.setText(BackendServer.lastCode("13900000002"))
        change.binding.etPassword.setText("newpass123")
        change.binding.confirmModification.performClick()
        idleUntil { change.isFinishing }
        assertEquals("Password changed", toastText())

        val login = launch<LoginByPasswordActivity>(Intent(change, LoginByPasswordActivity::class.java))
        // The old password must now fail, which shows as any warning text, and the new one must
        // reach main.
        login.login("13900000002", "oldpass123")
        idleUntil { login.binding.tvPasswordWarring.text.isNotEmpty() }
        login.login("13900000002", "newpass123")
        follow<MainActivity>()
    }

    @Test
    fun logoutFromSettings_confirmsEndsTheTokenAndReturnsToLogin() {
        val main = loginToMain()
        val settings = launch<SettingsActivity>(Intent(main, SettingsActivity::class.java))
        // Logging out asks for confirmation in a dialog, and tap finds its button there.
        tap(settings, "Log out")
        tap(settings, "Confirm")
        follow<LoginByPasswordActivity>()
        idle()
        assertFalse(TokenStore.isLoggedIn)
        // Logout finishes both main and settings, not only the screen it was started from.
        assertTrue(main.isFinishing && settings.isFinishing)
    }

    @Test
    fun logoutWhenTheServerFails_stillLogsOutHere() {
        val main = loginToMain()
        // Replaces the logout route with a failure. The local session must still end.
        BackendServer.route("POST", "acme-platform-app-teacher/api/user/logout") { BackendServer.fail("Server busy") }
        try {
            val settings = launch<SettingsActivity>(Intent(main, SettingsActivity::class.java))
            tap(settings, "Log out")
            tap(settings, "Confirm")
            follow<LoginByPasswordActivity>()
            assertFalse(TokenStore.isLoggedIn)
        } finally {
            // Reinstalls the normal routes even when the test fails, so the failing route can't
            // reach later tests.
            BackendRoutes.install()
        }
    }

    @Test
    fun unauthorizedAnswer_logsOutToLogin() {
        val main = loginToMain()
        // Ends the token on the backend so that the logout request is refused as unauthorized.
        // That answer alone must log the app out and finish main.
        BackendServer.endToken(TokenStore.token)
        val settings = launch<SettingsActivity>(Intent(main, SettingsActivity::class.java))
        tap(settings, "Log out")
        tap(settings, "Confirm")
        follow<LoginByPasswordActivity>()
        idle()
        assertFalse(TokenStore.isLoggedIn)
        assertTrue(main.isFinishing)
    }

    @Test
    fun loggedInRestart_landsOnMain() {
        // The session stored by this login stays in TokenStore, so a second start from the splash
        // must land on main.
        loginToMain()
        startApp<MainActivity>()
    }
}
