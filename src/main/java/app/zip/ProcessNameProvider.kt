/*
 * Resolves a process name from the first source that answers. For the current process on API 28
 * and up it uses Application.getProcessName. Otherwise it tries ActivityManager's running process
 * list, then the process's cmdline file under /proc.
 */
package app.zip

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import java.io.File

/** The name of a process of this app (the package name for the main process). */
object ProcessNameProvider {
    @JvmStatic
    fun getProcessName(context: Context): String = getProcessName(context, Process.myPid())

    @JvmStatic
    fun getProcessName(context: Context, pid: Int): String {
        if (pid == Process.myPid() && Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // The return inside let exits as soon as a process with a matching pid is listed.
        // Otherwise it falls back to reading /proc.
        am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.let { return it.processName }
        return getProcessName(pid)
    }

    @JvmStatic
    fun getProcessName(pid: Int): String {
        if (pid == Process.myPid() && Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        return try {
            // cmdline pads the name with NUL bytes, so those are trimmed along with whitespace. A
            // failed read yields an empty string.
            File("/proc/$pid/cmdline").readText().trim { it <= ' ' || it == '\u0000' }
        } catch (e: Exception) {
            ""
        }
    }
}
