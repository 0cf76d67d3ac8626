package com.dornerio.tbapp.ca_module.model

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/** The notification shown while a news card is read aloud. */
object MediaPlayerNotification {
    private const val CHANNEL_ID = "ca_news_reading"
    private const val NOTIFICATION_ID = 7301

    private var manager: NotificationManager? = null

    /** Shows (or updates) the notification with the title of the card being read. */
    fun show(context: Context, title: String) {
        val notificationManager =
            context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "News reading", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(title)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
        manager = notificationManager
    }

    /** Removes the notification at once, if one is shown. */
    fun removeNotifNow() {
        manager?.cancel(NOTIFICATION_ID)
        manager = null
    }
}
