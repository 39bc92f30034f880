/*
 * Sets up and posts system notifications for push messages. createChannels deletes older channels
 * and creates the default high-importance channel taken from NotificationPayload. show builds a
 * notification whose tap broadcasts the push message to NotifyClickReceiver as the "ext" extra,
 * then posts it under the payload's id. The other methods cancel a notification and report whether
 * notifications or a given channel are enabled.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fentetia.core.data.bean.push.PushMsg
import com.fentetia.core.notification.NotifyClickReceiver
import core.R
import app.extensions.requireAppContext
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.UUID

object NotificationHelper {

    private fun createClickIntent(context: Context, extra: PushMsg<*>): PendingIntent {
        val intent = Intent(context, NotifyClickReceiver::class.java)
        intent.putExtra("ext", extra)
        // A random request code gives each click intent its own PendingIntent, so
        // FLAG_UPDATE_CURRENT doesn't overwrite the extra of another notification that is still
        // shown.
        return PendingIntent.getBroadcast(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun getNotificationManager(): NotificationManager {
        return requireAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun cancel(context: Context, notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    fun createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = getNotificationManager()
        nm.deleteNotificationChannel(requireAppContext().packageName)
        nm.deleteNotificationChannel("im_push")
        nm.deleteNotificationChannel("channel_im")
        NotificationChannel(
            NotificationPayload.getDefaultChannel().first,
            NotificationPayload.getDefaultChannel().second,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
        }.also {
            nm.createNotificationChannel(it)
        }

    }

    fun isChannelEnabled(context: Context, channelId: String): Boolean {
        val nm = NotificationManagerCompat.from(context)
        val channel = nm.getNotificationChannel(channelId)
        // Reports enabled before API 26 and when the channel doesn't exist. Otherwise only an
        // importance of IMPORTANCE_NONE counts as disabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    fun areNotificationsEnabled(context: Context): Boolean {
        val nm = NotificationManagerCompat.from(context)
        return nm.areNotificationsEnabled()
    }

    fun show(context: Context, data: NotificationPayload, extra: PushMsg<*>) {
        // The package-name channel id given here is replaced by setChannelId below with the
        // payload's channel.
        val builder = NotificationCompat.Builder(context, context.packageName).apply {
            data.largeIcon?.also {
                setLargeIcon(it)
            }
        }
        val pendingIntent = createClickIntent(context, extra)
        val notification = builder.setSmallIcon(R.mipmap.ic_notification)
            .setBadgeIconType(1)
            .setTicker(data.title)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(data.title)
            .setContentText(data.content)
            .setContentIntent(pendingIntent)
            .setVisibility(1)
            .setChannelId(data.channel.first)
            .setDefaults(3)
            .build()
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        // Posting with an id that is already shown replaces that notification, but the default
        // payload id is random, so each payload normally adds a new one.
        getNotificationManager().notify(data.id, notification)
    }
}
