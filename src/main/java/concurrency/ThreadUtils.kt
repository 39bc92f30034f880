// InlineOnly is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package concurrency

import kotlin.internal.InlineOnly

/**
 * A null result from action is stored as null, so action runs again on the next call.
 */
@InlineOnly
inline fun <T> ThreadLocal<T>.getOrInit(action: () -> T): T {
    val stored: T? = this.get()
    return if (stored == null) {
        val created = action()
        set(created)
        created
    } else { stored }
}

/**
 * Priority is set only when above zero, so the default -1 keeps the inherited one. All settings
 * are applied before start, because a started thread cannot be made a daemon.
 */
inline fun thread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    crossinline block: () -> Unit
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (isDaemon)
        thread.isDaemon = true
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    if (start)
        thread.start()
    return thread
}
