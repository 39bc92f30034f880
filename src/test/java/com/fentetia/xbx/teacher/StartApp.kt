/*
 * A command-line entry that runs one Robolectric test, Launch.start, to walk the app from the
 * splash step by step and print each screen. main passes its arguments on through the start.args
 * system property, starts the backend, runs Launch with JUnitCore and exits with 1 on failure.
 * Each step acts on the dialog that is showing, or else on the current activity. show then waits,
 * follows the newest started activity and prints its texts.
 */
package com.fentetia.xbx.teacher

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start launcher (README "Start"): does the host's part of an app start. Robolectric creates
 * the manifest's Application (TeacherApp), then the launcher activity (SplashActivity) is started,
 * and every activity the app starts after it; each screen's visible texts are printed, and the
 * dialog if one is up. The comma-separated steps of the property start.args (or the arguments) act on the screen in turn: "hint=value" types into the field with
 * that hint, any other word taps the view showing that text.
 */
class StartApp {
    @RunWith(RobolectricTestRunner::class)
    class Launch {
        @Test
        fun start() {
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            activity = show(activity)
            // Blank steps are skipped, so an unset property runs no steps and only the screens
            // reached at start are printed.
            for (arg in System.getProperty("start.args", "").split(',').filter { it.isNotBlank() }) {
                println("> $arg")
                val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                    ?: activity.window.decorView
                if ('=' in arg) {
                    // limit = 2 keeps any further = in the value. For example, name=a=b types a=b
                    // into the field whose hint is name.
                    val (hint, value) = arg.split('=', limit = 2)
                    // Throws when no field has that hint, and fields that are not shown are
                    // searched as well.
                    views(root).filterIsInstance<EditText>().first { it.hint?.toString() == hint }.setText(value)
                } else {
                    views(root).filter { it.isShown && it is TextView && it.text.toString() == arg }
                        .let { found -> found.firstOrNull { it.isClickable } ?: found.first() }.performClick()
                }
                activity = show(activity)
            }
        }

        /** Runs the main looper a while (replies arrive from other threads), follows a started activity, prints the screen. */
        private fun show(current: Activity): Activity {
            // Thirty rounds of idling the looper and sleeping 50 ms, at least 1.5 seconds, so
            // replies from other threads get posted and run.
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            var activity = current
            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
            // Only the newest start is followed, and earlier ones from the same step are consumed
            // and dropped. The previous activity is left as it is, not destroyed.
            started.lastOrNull()?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(cls, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
            }
            println("== ${activity.javaClass.simpleName}")
            println(texts(activity.window.decorView).joinToString("\n") { "  $it" })
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("== dialog ${it.javaClass.simpleName}")
                println(texts(it.window!!.decorView).joinToString("\n") { t -> "  $t" })
            }
            return activity
        }

        private fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        private fun texts(root: View): List<String> = views(root).filter { it.isShown && it is TextView }.map {
            val tv = it as TextView
            // A password field prints one bullet per character instead of its text, and an empty
            // field prints its hint. Both kinds of field are wrapped in brackets to mark them as
            // input.
            val password = tv.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD != 0
            if (tv is EditText) "[${if (password) "•".repeat(tv.length()) else tv.text.ifEmpty { tv.hint ?: "" }}]" else tv.text.toString()
        }.filter { it.isNotBlank() }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Command-line arguments replace the property, joined with commas so they split back
            // into the same steps.
            if (args.isNotEmpty()) System.setProperty("start.args", args.joinToString(","))
            BackendServer.start()
            val result = JUnitCore.runClasses(Launch::class.java)
            result.failures.forEach { println(it.trace) }
            // System.exit ends the JVM even if other threads are still running, with 0 only when
            // the run succeeded.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
