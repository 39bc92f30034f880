/*
 * Top-level helpers the tests use in place of a device. idle, settle and idleUntil run
 * Robolectric's paused main looper. started and follow turn the application's recorded
 * startActivity intents into created activities. The view helpers search a view tree for shown
 * texts, tap by text and read the latest toast. launch records every controller it builds in
 * opened, and closeAll destroys them newest first.
 */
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Test helpers that play the host: run the main looper, follow started activities, find views. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper for a while: animations (pager scrolls, load more) take looper time. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

/** Runs the main looper until [done] holds (replies of the backend arrive on other threads). */
fun idleUntil(done: () -> Boolean) {
    // A ten-second budget. Each round runs the looper, checks the condition, then sleeps 20 ms so
    // other threads can deliver; it fails with "timed out" once the budget is gone.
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
    // The intents are captured inside the condition because started consumes them. If several were
    // started, only the last is created and the earlier ones are dropped.
    idleUntil { started().also { intents = it }.isNotEmpty() }
    return launch(intents.last())
}

/**
 * Top-level state that keeps growing across tests until closeAll clears it.
 */
private val opened = ArrayList<ActivityController<*>>()

@Suppress("UNCHECKED_CAST")
fun <A : Activity> launch(intent: Intent): A {
    // The intent must name its component explicitly, or the !! throws.
    val cls = Class.forName(intent.component!!.className) as Class<A>
    // Idles after setup so that work the new activity posted while starting has run before the
    // caller reads it.
    return Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get().also { idle() }
}

/** Destroys the activities a test opened, as the system does when the app's task ends. */
fun closeAll() {
    // Newest first; runCatching keeps one controller that throws from stopping the rest.
    opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
    idle()
}

/**
 * Depth-first, with the view itself first and each parent before its children.
 */
fun View.all(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** The texts of the shown text views in this view. */
fun View.texts(): List<String> = all().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

/**
 * Taps the shown view whose text is [text] (or the clickable view that holds it), in the dialog
 * that is up or else in [root].
 */
fun tap(root: View, text: String) {
    val top = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: root
    // The first shown match in tree order wins, and first throws when nothing matches.
    var view = top.all().first { it.isShown && it is TextView && it.text.toString() == text }
    // Climbs to the nearest clickable ancestor for a text inside a clickable row or button, and
    // stops at the root if none is clickable.
    while (!view.isClickable && view.parent is View) view = view.parent as View
    view.performClick()
    idle()
}

fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

/** Clicks a view whose clicks are throttled (500 ms, on real time), and runs what it posts. */
fun click(view: View) {
    // 550 ms is longer than the 500 ms throttle window, so this click can't be dropped as a repeat
    // of an earlier one.
    Thread.sleep(550)
    view.performClick()
    idle()
}

/** The text of the latest toast (ToastHelper shows its text in a custom view). */
fun toastText(): String? =
    ShadowToast.getLatestToast()?.view?.all()?.filterIsInstance<TextView>()?.firstOrNull()?.text?.toString()
