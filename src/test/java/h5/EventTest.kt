/*
 * Exercises the event center against the local backend: its four status tabs, each a paged list,
 * the sign-up data screen reached from a running event, and sharing an event link. The backend
 * starts once per class and is reset and reseeded before each test, so every test sees the same
 * fourteen events. The tests drive the screens with taps and use idleUntil to wait until the lists
 * reach the counts the seed implies. page maps a tab position to the fragment whose status
 * argument matches, and list and refresh reach into BaseListFragment for its RecyclerView and its
 * refresh layout.
 */
package h5

import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.xbx.teacher.settle
import com.fentetia.xbx.teacher.started
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.launch
import com.fentetia.xbx.teacher.closeAll
import com.fentetia.xbx.teacher.tap
import com.fentetia.xbx.teacher.toastText
import com.fentetia.xbx.teacher.R

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.extensions.ToastHelper
import app.home.EventCenterFragment
import app.home.EventDetailFragment
import app.ui.titlebar.H5Urls
import backend.BackendRoutes
import backend.BackendServer
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import com.fentetia.xbx.teacher.pager.main.EventCenterActivity
import com.fentetia.xbx.teacher.pager.main.EventDataActivity
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import privacy.PrivacyStore
import ui.fragment.BaseListFragment

/** The event jobs: the event center, the sign-up data with dialing, and sharing an event. */
@RunWith(RobolectricTestRunner::class)
class EventTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    @After
    fun tearDown() = closeAll()

    /**
     * One hour in milliseconds, used to place event start and end times relative to now.
     */
    private val hour = 3_600_000L
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.reset()
        PrivacyStore.setAgreed(true)
        // Clearing the recorded toast messages keeps toasts from an earlier test out of toastText.
        ToastHelper.shownMessages.clear()
        val now = System.currentTimeMillis()
        // Twelve events start one to twelve hours from now and all end 48 hours from now; only n1
        // has sign-up type 1, which the list shows as the new-users tag.
        for (i in 1..12) {
            BackendRoutes.addEvent(BackendRoutes.Event("n$i", "Soon $i", now + i * hour, now + 48 * hour, signUpType = if (i == 1) 1 else 2))
        }
        // One event is under way, ends 26 hours from now and carries a commission of 1550; one
        // event is already over. So the under-way and complete tabs each hold exactly one row.
        BackendRoutes.addEvent(BackendRoutes.Event("w1", "Running", now - hour, now + 26 * hour, recommendCommission = 1550))
        BackendRoutes.addEvent(BackendRoutes.Event("c1", "Over", now - 2 * hour, now - hour))
    }

    @Test
    fun eventCenter_statusTabsPageEvents_rowShowsStatusTagCountdown_andOpensItsPage() {
        loginToMain()
        val center = launch<EventCenterActivity>(Intent(app, EventCenterActivity::class.java))
        assertEquals("Event center", center.binding.toolbar.tvTitle.text.toString())
        assertEquals(4, center.binding.viewPager.adapter!!.itemCount)
        // The first tab shows its first page of 10 rows out of the 14 seeded events.
        idleUntil { page(center, 0).list().adapter!!.itemCount == 10 }

        tap(center, "Not started")

        settle()
        val soon = page(center, 1)
        idleUntil { soon.list().adapter!!.itemCount == 10 }
        // The not-started tab shows 10 of the 12 future events, and loading more brings in the
        // remaining 2.
        soon.refresh().autoLoadMore()
        settle()
        idleUntil { soon.list().adapter!!.itemCount == 12 }
        val row = soon.list().getChildAt(0)
        assertEquals("Not started", row.findViewById<TextView>(R.id.bt_status).text.toString())
        // n1 starts one hour after the seed time, so a few seconds into the test its countdown
        // reads 00:59 and some seconds.
        assertTrue(row.findViewById<TextView>(R.id.tv_end_time).text.matches(Regex("Starts in 00:59:\\d\\d")))
        assertEquals(android.view.View.VISIBLE, row.findViewById<TextView>(R.id.bt_tag).visibility)
        assertEquals("New users only", row.findViewById<TextView>(R.id.bt_tag).text.toString())
        // The second row is n2, with sign-up type 2, so it has no tag.
        assertEquals(android.view.View.GONE, soon.list().getChildAt(1).findViewById<TextView>(R.id.bt_tag).visibility)

        tap(center, "Under way")

        settle()
        val running = page(center, 2)
        idleUntil { running.list().adapter!!.itemCount == 1 }
        // w1 ends 26 hours after seeding, which is one day and two hours, so moments later the
        // countdown reads one day 01:59.
        assertTrue(running.list().getChildAt(0).findViewById<TextView>(R.id.tv_end_time).text.startsWith("Ends in 1天01:59:"))

        // Drains earlier starts, so the single() below sees only the start caused by the click.
        started()
        running.list().getChildAt(0).performClick()
        idle()
        val h5 = started().single()
        assertEquals(H5CallActivity::class.java.name, h5.component!!.className)
        // The event page URL carries the event id and the logged-in teacher's user id as query
        // parameters.
        assertEquals(H5Urls.activityUrl + "?id=w1&userId=10001", h5.getStringExtra("extra_url"))

        tap(center, "Complete")

        settle()
        idleUntil { page(center, 3).list().adapter!!.itemCount == 1 }
    }

    @Test
    fun eventData_headerPeopleCommissionViews_pagedRows_phoneOpensDialer() {
        // Eleven sign-ups on w1 belong to the seeded teacher, and only the first two have pay
        // status 4. The phone numbers end in a zero-padded four-digit index, so Parent 1 gets
        // 13900000001.
        for (i in 1..11) {
            BackendRoutes.addSignUp(BackendRoutes.SignUp("s$i", "w1", "10001", "Parent $i", "1390000%04d".format(i),
                type = if (i % 2 == 0) 1 else 2, payStatus = if (i <= 2) 4 else 1, followUpStatus = 2, signUpTime = "2026-12-01"))
        }
        // A sign-up on the same event under another user id must not count toward this teacher's
        // totals.
        BackendRoutes.addSignUp(BackendRoutes.SignUp("x", "w1", "10002", "Other", "13911112222", 1, 4, 1, "2026-12-01"))
        repeat(3) { BackendRoutes.addView("w1", "10001") }
        loginToMain()
        val center = launch<EventCenterActivity>(Intent(app, EventCenterActivity::class.java))
        tap(center, "Under way")
        settle()
        idleUntil { page(center, 2).list().adapter!!.itemCount == 1 }
        tap(center, "Data")
        val data = follow<EventDataActivity>()
        assertEquals("Sign-up data", data.binding.toolbar.tvTitle.text.toString())
        val list = data.supportFragmentManager.fragments.filterIsInstance<EventDetailFragment>().single()
        // The list holds a header row plus the first page of 10 sign-ups, which makes 11 items; it
        // becomes 12 once the eleventh sign-up loads.
        idleUntil { list.list().adapter!!.itemCount == 11 }
        val header = list.list().getChildAt(0)
        assertEquals("11", header.findViewById<TextView>(R.id.tv_number_of_people).text.toString())
        // The expected 31 matches two sign-ups with pay status 4 at the commission of 1550, giving
        // 3100, which formatRmbYuan shows as 31.
        assertEquals("31", header.findViewById<TextView>(R.id.tv_my_commission).text.toString())
        assertEquals("3", header.findViewById<TextView>(R.id.tv_share_activity_views).text.toString())
        list.refresh().autoLoadMore()
        settle()
        idleUntil { list.list().adapter!!.itemCount == 12 }

        // Position 0 is the header, so the first sign-up row sits at adapter position 1.
        val row = list.list().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Parent 1", row.findViewById<TextView>(R.id.tv_username).text.toString())
        assertEquals("Potential", row.findViewById<TextView>(R.id.tv_follow_up_status).text.toString())
        started()
        row.findViewById<TextView>(R.id.tv_phone).performClick()
        val dial = started().single()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:13900000001"), dial.data)
    }

    @Test
    fun share_fromEventRow_toQq_reportsTheResult_andWithoutTheAppFails() {
        loginToMain()
        val center = launch<EventCenterActivity>(Intent(app, EventCenterActivity::class.java))
        tap(center, "Under way")
        settle()
        idleUntil { page(center, 2).list().adapter!!.itemCount == 1 }

        tap(center, "Share")
        tap(center, "WeChat")
        // No share app is registered yet, so choosing the first platform ends in a failure toast.
        assertEquals("Share failed", toastText())

        // Registering the share app's package lets the second attempt start an activity for a
        // result.
        installApp("com.tencent.mobileqq")
        tap(center, "Share")
        tap(center, "QQ")
        val sent = shadowOf(center).nextStartedActivityForResult
        assertEquals("com.tencent.mobileqq", sent.intent.`package`)
        assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(H5Urls.activityUrl + "?id=w1&userId=10001"))
        // Feeding RESULT_OK back to the activity is what produces the success toast.
        shadowOf(center).receiveResult(sent.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals("Shared", toastText())
    }

    @Test
    fun recreatedEventCenter_handsQqsAnswerToTheShownPage() {
        loginToMain()
        installApp("com.tencent.mobileqq")
        val controller = Robolectric.buildActivity(EventCenterActivity::class.java).setup()
        tap(controller.get(), "Under way")
        settle()
        // Recreating the activity rebuilds its fragments, so the share result must reach the newly
        // shown page and not the one that existed before the recreate.
        val center = controller.recreate().get()
        settle()
        idleUntil { page(center, 2).list().adapter!!.itemCount == 1 }
        tap(center, "Share")
        tap(center, "QQ")
        val sent = shadowOf(center).nextStartedActivityForResult
        shadowOf(center).receiveResult(sent.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals("Shared", toastText())
        // This controller was built directly, so the test moves it through pause, stop and destroy
        // itself.
        controller.pause().stop().destroy()
    }

    /**
     * Positions 0 to 3 map to the status arguments 100, 1, 2 and 3. single() needs exactly one
     * fragment with that status, so a tab is tapped and settled before its page is looked up.
     */
    private fun page(center: EventCenterActivity, position: Int): EventCenterFragment =
        center.supportFragmentManager.fragments.filterIsInstance<EventCenterFragment>()
            .single { it.requireArguments().getInt("extra_event_center_status") == listOf(100, 1, 2, 3)[position] }

    /**
     * Both extensions cast to BaseListFragment, so they throw for any other fragment type.
     */
    private fun Fragment.list(): RecyclerView = (this as BaseListFragment<*>).recyclerView

    private fun Fragment.refresh(): SmartRefreshLayout = (this as BaseListFragment<*>).refreshLayout
}
