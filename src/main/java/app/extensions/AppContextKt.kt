package app.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.Toast
import j.n_2
import j.s_2
import j.w0_2

/**
 * Both must be set before any accessor runs, or lateinit throws
 * UninitializedPropertyAccessException.
 */
private lateinit var appContext: Context
private lateinit var appResource: Resources

fun getAppContext(): Context = appContext

fun getAppResource(): Resources = appResource

fun setAppContext(context: Context) {
    appContext = context
}

fun setAppResource(resources: Resources) {
    appResource = resources
}

fun requireAppContext(): Context = appContext

fun requireAppResource(): Resources = appResource

fun getColor(@n_2 id: Int): Int = appResource.getColor(id)

@SuppressLint("UseCompatLoadingForDrawables")
fun getDrawable(@s_2 id: Int): Drawable = appResource.getDrawable(id)

fun getString(@w0_2 id: Int): String = appResource.getString(id)

fun getFormattedString(@w0_2 id: Int, vararg formatArgs: Any): String =
    appResource.getString(id, *formatArgs)

/**
 * False on threads without a Looper, since myLooper() returns null there.
 */
fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

inline fun postDelayed2(delay: Long, crossinline block: () -> Unit) {
    ToastHelper.handler.postDelayed({ block() }, delay)
}

inline fun post2(noinline block: () -> Unit) {
    ToastHelper.handler.post(block)
}

// Runs the block once the current thread's message queue becomes idle
inline fun postWhenIdle(crossinline block: () -> Unit) {
    Looper.myQueue().addIdleHandler {
        block()
        // Returning false removes the handler, so the block runs only once.
        false
    }
}

fun showToastById(@w0_2 id: Int, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.show(getString(id), duration)
}

fun showFormattedToast(@w0_2 id: Int, vararg formatArgs: Any, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.show(getFormattedString(id, *formatArgs), duration)
}

fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
    ToastHelper.show(msg, duration)
}
