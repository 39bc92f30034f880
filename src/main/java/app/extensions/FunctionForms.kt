/*
 * Gives the package's helpers plain-function names that take the receiver as an argument. Each
 * forwards to a receiver-style helper, apart from attachFragment, which places a child fragment
 * inside another fragment.
 */
package app.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Scheduler
import java.io.File

// The plain-function forms in which callers name the helpers of this package.

val ioScheduler: Scheduler get() = io

/**
 * Both scheduler values are read through getters, so each access returns whatever io and ui hold
 * at that moment.
 */
val uiScheduler: Scheduler get() = ui

fun dpToPx(value: Int): Int = value.dp()

fun spToPx(value: Int): Int = value.sp()

fun formatRmbYuan(fen: Long): String = fen.rmbYuan()

/**
 * getResString, resString and stringRes are three names for the same lookup.
 */
fun getResString(@StringRes id: Int): String = getString(id)

fun resString(@StringRes id: Int): String = getString(id)

fun stringRes(@StringRes id: Int): String = getString(id)

fun formatStringRes(@StringRes id: Int, vararg formatArgs: Any): String = getFormattedString(id, *formatArgs)

fun drawable(@DrawableRes id: Int): Drawable = getDrawable(id)

fun showToast(@StringRes id: Int, duration: Int = Toast.LENGTH_SHORT) = showToastById(id, duration)

fun color(text: CharSequence, @ColorRes color: Int): Spannable = text.color(color)

fun clickable(text: CharSequence, @ColorRes color: Int, block: () -> Unit): Spannable = text.clickable(color, block)

fun styled(text: CharSequence, size: Int, @ColorRes color: Int): Spannable = text.styled(size, color)

fun bold(text: Spannable): Spannable = text.bold()

fun setVisible(view: View, value: Boolean) = view.setVisible(value)

fun setPasswordVisible(editText: EditText, isShow: Boolean) = editText.setPasswordVisible(isShow)

fun getRealPath(uri: Uri): String = uri.realPath()

fun compressFiles(files: List<File>): List<File> = files.compress()

/**
 * Goes through the activity's own fragment manager and replaces the container's content only when
 * it is empty.
 */
fun replaceFragment(activity: FragmentActivity, containerId: Int, create: () -> Fragment): Fragment =
    activity.replaceFragment(containerId, create)

/** Adds the child fragment that [create] makes into [containerId] of [fragment], or keeps the one there. */
fun attachFragment(fragment: Fragment, containerId: Int, create: () -> Fragment): Fragment {
    // Uses the child fragment manager, so the child is kept and restored with the parent fragment
    // rather than with the activity. It is added rather than replaced, and only an empty container
    // reaches the add; commitNow attaches the child before it is returned.
    val manager = fragment.childFragmentManager
    manager.findFragmentById(containerId)?.let { return it }
    val child = create()
    manager.beginTransaction().add(containerId, child).commitNow()
    return child
}
