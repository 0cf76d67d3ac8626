// Stand-in for ExoPlayer 2.11's NotificationUtil: posts notifications and creates channels.
package com.google.android.exoplayer2.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;

public final class NotificationUtil {

  private NotificationUtil() {}

  public static void createNotificationChannel(
      Context context, String id, int nameResourceId, int importance) {
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager manager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.createNotificationChannel(
          new NotificationChannel(id, context.getString(nameResourceId), importance));
    }
  }

  /** Posts the notification under the id, or cancels the id's notification when it is null. */
  public static void setNotification(Context context, int id, @Nullable Notification notification) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notification != null) {
      manager.notify(id, notification);
    } else {
      manager.cancel(id);
    }
  }
}
