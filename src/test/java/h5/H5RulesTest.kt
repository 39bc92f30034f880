/*
 * Checks the rules the in-app web pages rest on: how a URL's mode decides the title bar, which
 * hosts get the auth header and the client bridge, and the number, money and event-text formatting
 * that the event screens use. page opens H5CallActivity with a URL and returns the PayWebFragment
 * in its container. web wraps that fragment's WebView in its Robolectric shadow, so the headers
 * sent with the load and the registered JavaScript interfaces can be read.
 */
package h5

import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.launch
import com.fentetia.xbx.teacher.closeAll
import com.fentetia.xbx.teacher.R

import android.content.Intent
import android.view.View
import android.webkit.WebView
import api.EnvironmentHolder
import app.extensions.formatRmbYuan
import app.model.event.Event
import app.pay2.PayWebFragment
import app.ui.titlebar.JsBridge
import app.zip.NumberFormatter
import backend.BackendServer
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the H5 and event jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class H5RulesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    @After
    fun tearDown() = closeAll()

    private fun page(url: String): PayWebFragment {
        val activity = launch<H5CallActivity>(
            Intent(RuntimeEnvironment.getApplication(), H5CallActivity::class.java).putExtra("extra_url", url))
        // The cast fails if the container holds any other fragment.
        return activity.supportFragmentManager.findFragmentById(R.id.container) as PayWebFragment
    }

    private fun PayWebFragment.web() = shadowOf(binding.webView.view as WebView)

    @Test
    fun titleBarMode_fromTheUrl() {
        val app = EnvironmentHolder.current.teacherH5Url
        // App-host pages with no mode, or with mode 1, hide the title bar.
        for (url in listOf(app, app + "#/a?mode=1")) {
            assertEquals(url, View.GONE, page(url).binding.toolbar.visibility)
        }
        // Mode 2 and any foreign host show the bar fully opaque, even when a foreign URL asks for
        // mode 3.
        for (url in listOf(app + "#/a?mode=2", "https://example.com/", "https://example.com/?mode=3")) {
            val bar = page(url).binding.toolbar
            assertEquals(url, View.VISIBLE, bar.visibility)
            assertEquals(url, 1f, bar.alpha)
        }
        val faded = page(app + "#/a?mode=3")
        assertEquals(View.VISIBLE, faded.binding.toolbar.visibility)
        // Mode 3 starts with a fully transparent bar, which reaches full opacity once the page has
        // scrolled far enough.
        assertEquals(0f, faded.binding.toolbar.alpha)
        (faded.web().getJavascriptInterface("client") as JsBridge)
            .setShareData("""{"type":"url","data":{"url":"${app}#/a","title":"T","imageUrl":"","description":"D"}}""")
        (faded.binding.webView.view as WebView).scrollTo(0, 10_000)
        // After share data arrives through the bridge and the page scrolls down, the bar is opaque
        // and the share icon is showing.
        assertTrue(faded.binding.toolbar.alpha >= 1f)
        assertEquals(View.VISIBLE, faded.binding.ivShare.visibility)
        faded.binding.ivShare.performClick()
        idle()
        // The share icon opens a dialog, and that dialog must be showing.
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }

    @Test
    fun appHostCheck_theEnvironmentHostsOnly() {
        with(EnvironmentHolder.current) {
            // Each host of the current environment, whether the user page, the teacher page or the
            // API, gets both the auth header and the bridge.
            for (url in listOf(userH5Url, teacherH5Url, apiUrl)) {
                val web = page(url).web()
                assertNotNull(url, web.lastAdditionalHttpHeaders["XingAuthToken"])
                assertNotNull(url, web.getJavascriptInterface("client"))
            }
        }
        // Hosts that only contain the app host's name, either as the leading part of another
        // domain or inside the query string, get neither the header nor the bridge.
        for (url in listOf("https://apph5.acme.example.evil.com/", "https://evil.example/?u=apph5.acme.example")) {
            val web = page(url).web()
            assertNull(url, web.lastAdditionalHttpHeaders["XingAuthToken"])
            assertNull(url, web.getJavascriptInterface("client"))
        }

        // A link out of an app page takes the bridge away; going back to the app page brings it back.
        val app = page(EnvironmentHolder.current.teacherH5Url)
        val view = app.binding.webView.view as WebView
        app.web().pushEntryToHistory(EnvironmentHolder.current.teacherH5Url)
        // A false return lets the WebView load the foreign link itself instead of the app handling
        // it.
        assertFalse(app.web().webViewClient.shouldOverrideUrlLoading(view, "https://evil.example/"))
        app.web().pushEntryToHistory("https://evil.example/")
        // While a foreign page is current in the history, the bridge is removed.
        assertNull(app.web().getJavascriptInterface("client"))
        // Back returns true because the WebView goes back a page, and landing on the app page
        // registers the bridge again.
        assertTrue(app.onBackPressed())
        assertNotNull(app.web().getJavascriptInterface("client"))
    }

    @Test
    fun numberAndMoneyFormatting() {
        assertEquals("9999", NumberFormatter.formatLargeNumber(9999))
        // Values up to 9999 print whole, while 12345 becomes 1.2W.
        assertEquals("1.2W", NumberFormatter.formatLargeNumber(12345))
        assertEquals("0", formatRmbYuan(0L))
        // The expected outputs show a division by 100 with trailing zeros dropped: 3100 gives 31,
        // 150 gives 1.5 and 105 gives 1.05.
        assertEquals("31", formatRmbYuan(3100L))
        assertEquals("1.5", formatRmbYuan(150L))
        assertEquals("1.05", formatRmbYuan(105L))
    }

    @Test
    fun eventCountdownStatusAndTagTexts() {
        val now = System.currentTimeMillis()
        // Only the start, end, status and sign-up type vary; the helper fills every other
        // constructor argument with fixed values.
        fun event(start: Long?, end: Long?, status: Int? = 1, signUpType: Int? = 2) = Event(end, null, "1", "E", 0, null, null,
            null, 0, signUpType, start, status, 1, 0, 0)
        // 90,030,000 ms is 25 hours and 30 seconds, so the start countdown reads one day 01:00
        // with 20 to 39 seconds, which allows for time passing during the test.
        assertTrue(event(now + 90_030_000L, now + 100_000_000L).getCountdownText().matches(Regex("Starts in 1天01:00:[23]\\d")))
        // Ninety seconds to the end reads 00:01 with 20 to 39 seconds.
        assertTrue(event(now - 1000, now + 90_000L).getCountdownText().matches(Regex("Ends in 00:01:[23]\\d")))
        assertEquals("", event(now - 2000, now - 1000).getCountdownText())
        // A missing start and an end of 0 both give the error text.
        assertEquals("Data error", event(null, now).getCountdownText())
        assertEquals("Data error", event(now, 0).getCountdownText())
        assertEquals(listOf("Not started", "Under way", "Complete", "Cancelled", ""),
            listOf(1, 2, 3, 4, 9).map { event(now, now, status = it).getStatusText() })
        assertEquals("New users only", event(now, now, signUpType = 1).getNewUserLimitText())
        // A null sign-up type shows no tag.
        assertEquals("", event(now, now, signUpType = null).getNewUserLimitText())
    }
}
