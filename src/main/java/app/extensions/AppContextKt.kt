/*
 * Process-wide access to a Context and Resources stored in private lateinit fields, which
 * setAppContext and setAppResource must fill before any other function here runs. The resource
 * lookups and toast helpers read those fields, and the toast and posting helpers hand work to
 * ToastHelper and its handler.
 */
package app.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Reading either lateinit field before its setter has run throws
 * UninitializedPropertyAccessException.
 */
private lateinit var context: Context
private lateinit var appResource: Resources

/**
 * The property getter would otherwise compile to getAppContext() and clash with the function of
 * that name.
 */
@get:JvmName("appContextValue")
val appContext: Context get() = context

fun getAppContext(): Context = context

fun getAppResource(): Resources = appResource

fun setAppContext(context: Context) {
    // Qualified because the parameter shadows the top-level field.
    app.extensions.context = context
}

fun setAppResource(resources: Resources) {
    appResource = resources
}

/**
 * Same as getAppContext; the only check is lateinit's.
 */
fun requireAppContext(): Context = context

fun requireAppResource(): Resources = appResource

/**
 * This Resources.getColor overload takes no theme, so theme attributes are not resolved.
 */
fun getColor(@ColorRes id: Int): Int = appResource.getColor(id)

@SuppressLint("UseCompatLoadingForDrawables")
fun getDrawable(@DrawableRes id: Int): Drawable = appResource.getDrawable(id)

fun getString(@StringRes id: Int): String = appResource.getString(id)

fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String =
    appResource.getString(id, *formatArgs)

fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

inline fun runOnMainThreadDelayed(delay: Long, crossinline block: () -> Unit) {
    ToastHelper.handler.postDelayed({ block() }, delay)
}

inline fun runOnMainThread(noinline block: () -> Unit) {
    ToastHelper.handler.post(block)
}

// Runs the block once the current thread's message queue becomes idle
inline fun postWhenIdle(crossinline block: () -> Unit) {
    // Returning false unregisters the handler, so the block runs only on the first idle pass.
    Looper.myQueue().addIdleHandler {
        block()
        false
    }
}

fun showToastById(@StringRes id: Int, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.show(getString(id), duration)
}

fun showFormattedToast(@StringRes id: Int, vararg formatArgs: Any, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.show(getFormattedString(id, *formatArgs), duration)
}

fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.show(msg, duration)
}
