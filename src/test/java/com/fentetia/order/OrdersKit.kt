package com.fentetia.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.TokenStore
import app.pay2.PayWebFragment
import backend.BackendServer
import backend.OrdersRoutes
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import core.RoleStore
import core.UserRole
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Plays the host and the backend for the order tests. */
object OrdersKit {
    const val TEACHER_ID = "10001"

    fun reset(role: UserRole) {
        BackendServer.start()
        BackendServer.reset()
        OrdersRoutes.clear()
        OrdersRoutes.addPackage("p1", "数学一对一", TEACHER_ID, "Teacher Li", 19900)
        OrdersRoutes.addPackage("p2", "英语精讲", TEACHER_ID, "Teacher Li", 9900)
        val me = BackendServer.account(BackendServer.SEED_MOBILE)!!
        TokenStore.token = BackendServer.login(me)
        TokenStore.userId = me.id
        TokenStore.isLoggedIn = true
        RoleStore.role = role
        ShadowToast.reset()
        app.extensions.ToastHelper.shownMessages.clear()
        ShadowDialog.reset()
    }

    /** An activity to start screens from, as the app's screens do. */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** An H5 page of the app (PayWebFragment in H5CallActivity), and the bridge its script calls. */
    fun h5Page(): PayWebFragment.PayJsBridge {
        H5CallActivity.open(host(), "http://127.0.0.1/confirmOrder?packageId=p1&type=1")
        val page = follow<H5CallActivity>()
        return (page.supportFragmentManager.findFragmentById(app.R.id.container) as PayWebFragment).PayJsBridge()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the backend answers on other threads). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The last activity started, created and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> follow(): A {
        var intent: Intent? = null
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        val cls = Class.forName(intent!!.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.let { (it as? TextView ?: it.all().filterIsInstance<TextView>().firstOrNull())?.text?.toString() }

    fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    fun View.texts(): List<String> = all().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the shown view with [text], in the dialog that is up or else in [root]. */
    fun tap(root: View, text: String) {
        val top = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: root
        top.all().first { it.isShown && it is TextView && it.text.toString() == text }.performClick()
        idle()
    }

    /** The row views of [list], laid out. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
