/*
 * Covers the in-app web pages from a real login: the personal tab's embedded page, standalone
 * H5CallActivity pages, sharing from a page, and every method of the page's client bridge. Each
 * test logs the seeded teacher in through loginToMain against a freshly reset backend. It then
 * reads the WebView through its Robolectric shadow for the last loaded URL, the extra headers and
 * the registered bridge. h5Fragment finds the page nested as a child fragment of the main screen,
 * page finds it in H5CallActivity's container, and client fetches the interface registered as
 * client.
 */
package h5

import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.started
import com.fentetia.xbx.teacher.launch
import com.fentetia.xbx.teacher.closeAll
import com.fentetia.xbx.teacher.R
import com.fentetia.xbx.teacher.tap
import com.fentetia.xbx.teacher.toastText
import android.app.Activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.auth.TokenStore
import app.pay2.PayWebFragment
import app.ui.titlebar.H5Urls
import app.ui.titlebar.JsBridge
import backend.BackendServer
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import com.fentetia.xbx.teacher.pager.main.EventCenterActivity
import com.fentetia.xbx.teacher.pager.main.MainActivity
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import com.fentetia.xbx.teacher.pager.settings.SettingsActivity
import com.fentetia.xbx.teacher.pager.user.PersonalInfoActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import privacy.PrivacyStore
import user.AvatarBus

/** The H5 jobs: the personal tab, H5CallActivity and the window.client bridge, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class H5Test {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    @After
    fun tearDown() = closeAll()

    @Before
    fun setUp() {
        BackendServer.reset()
        PrivacyStore.setAgreed(true)
    }

    @Test
    fun personalTab_loadsHomeInModeOneWithToken_reloadsWhenAvatarChanges() {
        val main = loginToMain()
        main.binding.tvUser.performClick()
        idle()
        val page = h5Fragment(main)
        val web = shadowOf(page.binding.webView.view as WebView)
        // The personal tab loads the home URL with mode 1, which hides the title bar.
        assertEquals(H5Urls.homeUrl + "?mode=1", web.lastLoadedUrl)
        // The auth header value is the stored token behind a fixed prefix.
        assertEquals("XingCloud " + TokenStore.token, web.lastAdditionalHttpHeaders["XingAuthToken"])
        assertEquals(View.GONE, page.binding.toolbar.visibility)

        // Posting a new avatar URL makes the tab call the page's refresh function instead of
        // reloading the URL.
        AvatarBus.post("http://127.0.0.1/new.png")
        idle()
        assertEquals("javascript:refresh()", web.lastLoadedUrl)
    }

    @Test
    fun h5Page_modeHeaderAndAgent_forAppAndForeignHosts_backGoesThroughHistoryThenCloses_closeEndsThePage() {
        loginToMain()
        val app = openH5(H5Urls.activityUrl + "?id=1&mode=2")
        val web = shadowOf(app.page().binding.webView.view as WebView)
        assertEquals(View.VISIBLE, app.page().binding.toolbar.visibility)
        assertEquals("XingCloud " + TokenStore.token, web.lastAdditionalHttpHeaders["XingAuthToken"])
        assertTrue(web.getJavascriptInterface("client") is JsBridge)
        // The user agent gains a suffix naming the platform, the client and the app version,
        // followed by a trailing space.
        assertTrue(app.page().binding.webView.settings.userAgentString.endsWith("platform/android client/teacher version/1.0.0 "))

        // Three more app pages are pushed onto the history after the loaded one.
        for (page in listOf("a", "b", "c")) web.pushEntryToHistory("https://apph5.acme.example/app-ps/#/$page")
        // Back steps through the page history first, so neither this back press nor the title
        // bar's back button closes the screen; only the third back does.
        app.onBackPressed()
        assertFalse(app.isFinishing)
        app.page().binding.backButton.performClick()
        assertFalse(app.isFinishing)
        app.onBackPressed()
        assertTrue(app.isFinishing)

        val foreign = openH5("https://example.com/page")
        val foreignWeb = shadowOf(foreign.page().binding.webView.view as WebView)
        // A foreign host has its URL loaded as given, but gets no auth header and no bridge, and
        // still shows the title bar.
        assertEquals("https://example.com/page", foreignWeb.lastLoadedUrl)
        assertNull(foreignWeb.lastAdditionalHttpHeaders["XingAuthToken"])
        assertNull(foreignWeb.getJavascriptInterface("client"))
        assertEquals(View.VISIBLE, foreign.page().binding.toolbar.visibility)
        // The close button ends the screen whatever the history holds.
        foreign.page().binding.closeButton.performClick()
        assertTrue(foreign.isFinishing)
    }

    @Test
    fun h5Page_sharesItsLinkToQq_andHearsQqsAnswer() {
        loginToMain()
        val h5 = openH5(H5Urls.activityUrl + "?id=1&mode=2")
        // The page hands its share data to the bridge as JSON with a type and a data object
        // holding the link, title, thumbnail and description.
        client(h5.page()).setShareData("""{"type":"url","data":{"url":"https://apph5.acme.example/x","title":"Open day","thumb":"","description":"Come"}}""")
        // Without a registered share app, choosing the platform would fail instead of starting an
        // activity.
        installApp("com.tencent.mobileqq")
        h5.page().binding.ivShare.performClick()
        tap(h5, "QQ")
        val sent = shadowOf(h5).nextStartedActivityForResult
        assertEquals("com.tencent.mobileqq", sent.intent.`package`)
        // The share app's answer comes back as an activity result, and RESULT_OK becomes the
        // success toast.
        shadowOf(h5).receiveResult(sent.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals("Shared", toastText())
    }

    @Test
    fun jsBridge_tokenUserInfoMode_andEachNavigationOpensItsScreen() {
        val main = loginToMain()
        main.binding.tvUser.performClick()
        idle()
        val client = client(h5Fragment(main))
        assertEquals(TokenStore.token, client.getToken())
        // getUserInfo returns a JSON string carrying the logged-in user's id and name.
        val user = JSONObject(client.getUserInfo())
        assertEquals("10001", user.getString("userId"))
        assertEquals("Teacher Li", user.getString("username"))

        // setMode takes effect after the main looper runs, and mode 2 shows the bar.
        client.setMode("2")
        idle()
        assertEquals(View.VISIBLE, h5Fragment(main).binding.toolbar.visibility)

        // Clears earlier starts, runs the bridge call, drains the looper and returns the class of
        // the single screen it started; it fails if the call started none or several.
        fun opens(call: () -> Unit): String {
            started()
            call()
            idle()
            return started().single().component!!.className
        }
        assertEquals(EventCenterActivity::class.java.name, opens { client.toEventCenterUI() })
        assertEquals(SettingsActivity::class.java.name, opens { client.toSettingsUI() })
        assertEquals(PersonalInfoActivity::class.java.name, opens { client.toPersonalInfoUI() })
        assertEquals(H5CallActivity::class.java.name, opens { client.toH5UI("https://example.com/x") })
        // The expected screens are given as class name strings, and each is paired below with the
        // bridge call that should open it.
        for (name in listOf("com.fentetia.im.pager.ConversationActivity", "com.fentetia.order.pager.OrderActivity",
                "com.fentetia.order.pager.PaySuccessActivity", "com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity")) {
            val call: () -> Unit = when {
                name.endsWith("ConversationActivity") -> { { client.toChatUI("20001") } }
                name.endsWith("OrderActivity") -> { { client.toOrderListUI() } }
                name.endsWith("PaySuccessActivity") -> { { client.toPaySuccessUI("T100") } }
                else -> { { client.toLoginUI() } }
            }
            assertEquals(name, opens(call))
        }
        // The methods this app leaves empty open nothing.
        started()
        // These bridge methods do nothing here, so together they must start no screen.
        client.toLiveUI("1"); client.toVideoUI("1"); client.toTeacherUI("1"); client.toConsultantUI()
        client.toVideoPlayUI("u", "1", 0L); client.toShareWeb("u", "t", "i", "d")
        idle()
        assertTrue(started().isEmpty())

        // goBack from the tab closes the main screen.
        client.goBack()
        idle()
        assertTrue(main.isFinishing)
    }

    /**
     * The personal tab's page is a child of one of the main screen's fragments, so the search goes
     * one level down and expects exactly one PayWebFragment.
     */
    private fun h5Fragment(main: MainActivity): PayWebFragment =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PayWebFragment>().single()

    private fun openH5(url: String): H5CallActivity =
        launch(Intent(RuntimeEnvironment.getApplication(), H5CallActivity::class.java).putExtra("extra_url", url))

    private fun H5CallActivity.page(): PayWebFragment =
        supportFragmentManager.findFragmentById(R.id.container) as PayWebFragment

    private fun client(page: PayWebFragment): JsBridge =
        shadowOf(page.binding.webView.view as WebView).getJavascriptInterface("client") as JsBridge
}
