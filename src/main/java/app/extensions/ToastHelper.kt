/*
 * Shows toasts from any thread with a custom centered layout, and skips a message while an
 * identical one is still shown. show moves to the main looper when needed. showToast checks the
 * text against shownMessages and records it there, and the detach listener removes it once the
 * toast view leaves its window, so the same text can show again. init must run first, because
 * showToast inflates and builds the toast from appContext.
 */
package app.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.R

/**
 * Deduplicate same-message toast and ensure toast is shown on UI thread.
 */
@PublishedApi
internal object ToastHelper {
    val handler = Handler(Looper.getMainLooper())
    /**
     * Only showToast and the detach listener touch this set, and both run on the main thread;
     * entries match by CharSequence equality.
     */
    val shownMessages = HashSet<CharSequence>()

    fun init(context: Context) {
        setAppContext(context)
        setAppResource(context.resources)
    }

    fun show(msg: CharSequence?, duration: Int) {
        // Null or empty text is ignored, so it never reaches the set or the layout.
        if (msg.isNullOrEmpty()) return
        if (isMainThread()) showToast(msg, duration)
        else runOnMainThread { showToast(msg, duration) }
    }

    @SuppressLint("InflateParams")
    private fun showToast(msg: CharSequence, duration: Int) {
        // Example: showing "Saved" twice in a row shows one toast, because the second call returns
        // here until the first view detaches.
        for (message in shownMessages) if (message == msg) return
        shownMessages.add(msg)
        val view = LayoutInflater.from(appContext)
            .inflate(R.layout.layout_toast, null)
        val textView: TextView = view.findViewById(R.id.text)
        textView.text = msg

        val toast = Toast(appContext)
        toast.duration = duration
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.show()
        // Removing the entry on detach ties the skip to how long the toast view stays attached.
        view.addOnAttachStateChangeListener(ToastDetachListener(msg))
    }

    class ToastDetachListener(
        private val msg: CharSequence,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) = Unit

        override fun onViewDetachedFromWindow(v: View?) {
            shownMessages.remove(msg)
        }
    }
}
