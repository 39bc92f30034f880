/*
 * Reads this process's importance via ActivityManager.getMyMemoryState and treats any importance
 * other than foreground as background.
 */
package app.zip

import android.app.ActivityManager
import android.content.Context

/** Whether the app is in the background, so a push is shown as a notification rather than a screen. */
object AppState {
    @JvmStatic
    fun isInBackground(context: Context): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // Visible-but-not-foreground states count as background too.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
