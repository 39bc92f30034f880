/*
 * Shared setup for the order tests. reset puts the backend, the login, and the toast and dialog
 * records into a known state, with two packages of TEACHER_ID. The other helpers build a host
 * activity, open an H5 pay page and read laid-out rows. The tests call reset first, so every
 * helper runs against a fresh order store and a logged-in session.
 */
package com.fentetia.order

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth.TokenStore
import app.pay2.PayWebFragment
import backend.BackendServer
import backend.OrdersRoutes
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import core.RoleStore
import core.UserRole
import com.fentetia.xbx.teacher.follow
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Plays the host and the backend for the order tests. */
object OrdersKit {
    const val TEACHER_ID = "10001"

    /**
     * Order matters here. The backend is started and emptied before packages and the login are
     * added, and the token comes from a real login on the backend. The role is set on its own, so
     * the same account can act as a teacher or as a user.
     */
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
        // PayJsBridge is an inner class, so it is created on the page's PayWebFragment, found in
        // the container of the H5CallActivity that follow built.
        return (page.supportFragmentManager.findFragmentById(app.R.id.container) as PayWebFragment).PayJsBridge()
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The row views of [list], laid out. */
    fun rows(list: RecyclerView): List<View> {
        // Measures and lays the list out at exactly 1080 by 1920 so that it binds the rows that
        // fit. Only those child views are returned, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
