package com.fentetia.xbx.teacher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Test helpers that play the host: run the main looper, follow started activities, find views. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds (replies of the backend arrive on other threads). */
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

/** Waits until an activity is started, and creates the last one started. */
fun <A : Activity> follow(): A {
    var intents = emptyList<Intent>()
    idleUntil { started().also { intents = it }.isNotEmpty() }
    return launch(intents.last())
}

@Suppress("UNCHECKED_CAST")
fun <A : Activity> launch(intent: Intent): A {
    val cls = Class.forName(intent.component!!.className) as Class<A>
    return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
}

fun View.all(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** Taps the shown view whose text is [text], in the dialog that is up or else in [activity]. */
fun tap(activity: Activity, text: String) {
    val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
    root.all().first { it.isShown && it is TextView && it.text.toString() == text }.performClick()
    idle()
}

/** Clicks a view whose clicks are throttled (500 ms, on real time), and runs what it posts. */
fun click(view: View) {
    Thread.sleep(550)
    view.performClick()
    idle()
}

/** The text of the latest toast (ToastHelper shows its text in a custom view). */
fun toastText(): String? =
    ShadowToast.getLatestToast()?.view?.all()?.filterIsInstance<TextView>()?.firstOrNull()?.text?.toString()
