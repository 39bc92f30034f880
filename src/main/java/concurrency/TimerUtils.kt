// InlineOnly is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package concurrency

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.internal.InlineOnly

/**
 * A daemon Timer thread does not keep the JVM running; with no name the Timer picks its own thread
 * name.
 */
fun newTimer(name: String?, daemon: Boolean) =
    if (name == null) Timer(daemon) else Timer(name, daemon)

/**
 * The task is the receiver of action, so action can call cancel() to stop its own schedule.
 */
@InlineOnly
inline fun timerTask(crossinline action: TimerTask.() -> Unit) = object : TimerTask() {
    override fun run() = action(this)
}

/**
 * Fixed rate times each run from the first start, so after a delay any missed runs follow in quick
 * succession; initialDelay and period are in milliseconds.
 */
@InlineOnly
inline fun fixedRateTimer(
    name: String? = null,
    daemon: Boolean = false,
    initialDelay: Long = 0L,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer = newTimer(name, daemon).apply {
    scheduleAtFixedRate(timerTask(action), initialDelay, period)
}

@InlineOnly
inline fun fixedRateTimer(
    name: String? = null,
    daemon: Boolean = false,
    startAt: Date,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer = newTimer(name, daemon).apply {
    scheduleAtFixedRate(timerTask(action), startAt, period)
}

/**
 * Fixed delay times each run from the start of the previous one, so a slow run pushes all later
 * runs back.
 */
@InlineOnly
inline fun timer(
    name: String? = null,
    daemon: Boolean = false,
    initialDelay: Long = 0L,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer = newTimer(name, daemon).apply {
    schedule(timerTask(action), initialDelay, period)
}

@InlineOnly
inline fun timer(
    name: String? = null,
    daemon: Boolean = false,
    startAt: Date,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer = newTimer(name, daemon).apply {
    schedule(timerTask(action), startAt, period)
}

/**
 * Returns the task so that just this task can be cancelled while the Timer keeps running.
 */
@InlineOnly
inline fun Timer.scheduleTask(
    delay: Long,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): TimerTask = timerTask(action).also { task -> schedule(task, delay, period) }

/**
 * Runs action once, after delay milliseconds.
 */
@InlineOnly
inline fun Timer.scheduleTask(
    delay: Long,
    crossinline action: TimerTask.() -> Unit
): TimerTask = timerTask(action).also { task -> schedule(task, delay) }

@InlineOnly
inline fun Timer.scheduleTask(
    time: Date,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): TimerTask = timerTask(action).also { task -> schedule(task, time, period) }

/**
 * A time already in the past runs the task at once.
 */
@InlineOnly
inline fun Timer.scheduleTask(time: Date, crossinline action: TimerTask.() -> Unit): TimerTask =
        timerTask(action).also { task -> schedule(task, time) }

/**
 * These are the fixed-rate counterparts of scheduleTask, with the same catch-up timing as
 * fixedRateTimer.
 */
@InlineOnly inline fun Timer.scheduleFixedRateTask(
    delay: Long,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): TimerTask = timerTask(action).also { task -> scheduleAtFixedRate(task, delay, period) }

@InlineOnly inline fun Timer.scheduleFixedRateTask(
    time: Date,
    period: Long,
    crossinline action: TimerTask.() -> Unit
): TimerTask = timerTask(action).also { task -> scheduleAtFixedRate(task, time, period) }
