/*
 * Base for pay providers that need an Activity; it is held weakly, so getContextRef().get() may
 * return null.
 */
package pay

import android.app.Activity
import java.lang.ref.WeakReference

abstract class ActivityPayHandler<PayData>(context: Activity) : PayProvider<PayData> {

    private val contextRef = WeakReference(context)

    fun getContextRef(): WeakReference<Activity> = contextRef
}
