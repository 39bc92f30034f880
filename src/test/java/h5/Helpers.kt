package h5

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity
import com.fentetia.xbx.teacher.pager.main.MainActivity
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The host's part: run the main looper, follow started activities, find and tap views. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper for a while: animations (pager scrolls, load more) take looper time. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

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

/** The activities started since the last call, oldest first. */
fun started(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

/** Waits until an activity is started and creates the last one started. */
fun <A : Activity> follow(): A {
    var intents = emptyList<Intent>()
    idleUntil { started().also { intents = it }.isNotEmpty() }
    return launch(intents.last())
}

private val opened = ArrayList<ActivityController<*>>()

@Suppress("UNCHECKED_CAST")
fun <A : Activity> launch(intent: Intent): A {
    val cls = Class.forName(intent.component!!.className) as Class<A>
    return Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get().also { idle() }
}

/** Destroys the activities a test opened, as the system does when the app's task ends. */
fun closeAll() {
    opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
    idle()
}

fun View.all(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** Taps the shown view whose text is [text], in the dialog that is up or else in [activity]. */
fun tap(activity: Activity, text: String) {
    val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
    root.all().first { it.isShown && it is TextView && it.text.toString() == text }.performClick()
    idle()
}

/** Logs the seeded teacher in from the app's start and returns the main screen. */
fun loginToMain(): MainActivity {
    Robolectric.buildActivity(SplashActivity::class.java).also { opened.add(it) }.setup()
    val login = follow<LoginByPasswordActivity>()
    login.binding.etPhone.setText(BackendServer.SEED_MOBILE)
    login.binding.etPassword.setText(BackendServer.SEED_PASSWORD)
    login.binding.btnGetCode.performClick()
    return follow()
}

fun latestToast(): String = ShadowToast.getLatestToast().view!!.findViewById<TextView>(app.R.id.text).text.toString()
