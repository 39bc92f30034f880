/*
 * Groups navigation to the event center and settings screens in one object; each call only starts
 * that screen from the given Context.
 */
package user

import android.content.Context
import com.fentetia.xbx.teacher.pager.main.EventCenterActivity
import com.fentetia.xbx.teacher.pager.settings.SettingsActivity

object ActivityJumper {
    private const val TAG = "ActivityJumper"

    fun toEventCenter(context: Context) = EventCenterActivity.start(context)

    fun toSettings(context: Context) = SettingsActivity.start(context)
}
