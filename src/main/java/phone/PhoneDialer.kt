/*
 * ACTION_DIAL needs no call permission, and NEW_TASK lets a non-activity context, such as the
 * application, start it.
 */
package phone

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the dialer with the number filled in; the user places the call.
 */
object PhoneDialer {
    fun dial(context: Context, phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
