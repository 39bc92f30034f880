/*
 * Gives the package's helpers receiver-style names. Most members forward unchanged to a
 * same-package function, and the few with bodies manage fragment arguments, fragment placement and
 * dialog window layout.
 */
package app.extensions

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.net.BaseResponse
import io.reactivex.rxjava3.core.Observable
import java.io.File
import okhttp3.ResponseBody

// The receiver forms in which callers name the helpers of this package.

fun Int.getString(): String = getAppResource().getString(this)

fun Int.getFormattedString(vararg formatArgs: Any): String = getAppResource().getString(this, *formatArgs)

fun @receiver:StringRes Int.showToastById(duration: Int = Toast.LENGTH_SHORT) = showToastById(this, duration)

fun CharSequence?.showToast(duration: Int = Toast.LENGTH_SHORT) = ToastHelper.show(this, duration)

/**
 * The dpToPx property, dpToPx() and dp all forward to the same call, so they give the same value.
 */
val Int.dpToPx: Int get() = dp()

fun Int.dpToPx(): Int = dp()

val Int.dp: Int get() = dp()

val Int.spToPx: Int get() = sp()

fun Long.formatRmbYuan(): String = rmbYuan()

fun File.compressFile(): File = compress()

fun Uri.getRealPath(): String = realPath()

val EditText.realText: String get() = getRealText()

fun View.visible(value: Boolean) = setVisible(value)

fun <T : Any> Observable<T>.applySchedulers(): Observable<T> = simpleScheduler()

fun Observable<ResponseBody>.convertMini(): Observable<BaseResponse> = convert()

/**
 * Sets a fresh Bundle, replacing any arguments set before, and returns the fragment so it chains
 * after the constructor.
 */
fun <T : Fragment> T.withArguments(block: Bundle.() -> Unit): T = apply {
    arguments = Bundle().apply(block)
}

fun Fragment.finishActivity() {
    activity?.finish()
}

/** Pops this fragment's back stack, or closes the host when there is nothing to pop. */
fun Fragment.popBack() {
    if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
    else activity?.finish()
}

/** Puts the fragment that [create] makes into [containerId], or keeps the one already there. */
fun FragmentActivity.replaceFragment(containerId: Int, create: () -> Fragment): Fragment {
    // An existing fragment in the container, such as one restored after recreation, is returned
    // and create is not called. commitNow runs the transaction before returning, so the fragment
    // is attached when it is handed back.
    supportFragmentManager.findFragmentById(containerId)?.let { return it }
    val fragment = create()
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
    return fragment
}

/** The dialog window: transparent behind the dialog's own background, centred, 80% wide. */
fun Window.setWindowStyle() {
    setBackgroundDrawableResource(android.R.color.transparent)
    val lp = attributes
    // For example, a 1080 px wide screen gives an 864 px wide window.
    lp.width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
    lp.gravity = android.view.Gravity.CENTER
    attributes = lp
}
