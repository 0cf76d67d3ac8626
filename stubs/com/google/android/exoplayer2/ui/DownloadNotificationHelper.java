// Stand-in for ExoPlayer 2.11's DownloadNotificationHelper, with the builders the app's download
// service calls: it builds real notifications on the given channel for a module's download
// (title, progress in percent and bytes, completion, failure) and the foreground one that sums up
// the running downloads.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.content.Context;
import androidx.core.app.NotificationCompat;
import com.dornerio.tbapp.models.viewType.ModuleItemViewType;
import com.google.android.exoplayer2.offline.Download;
import java.util.List;

public final class DownloadNotificationHelper {

  private final Context context;
  private final String channelId;

  public DownloadNotificationHelper(Context context, String channelId) {
    this.context = context.getApplicationContext();
    this.channelId = channelId;
  }

  /**
   * The library's progress builder takes a content intent, a caller's message and the whole
   * download list; this one describes a single module and writes its own text, with MB rounded
   * down, for example 42% (5 of 12 MB).
   */
  public Notification buildProgressNotification(int smallIcon, ModuleItemViewType module,
      long percentDownloaded, long bytesDownloaded, long contentLength, String downloadId) {
    int percent = (int) Math.max(0, Math.min(100, percentDownloaded));
    String text = contentLength > 0
        ? percent + "% (" + bytesDownloaded / (1024 * 1024) + " of " + contentLength / (1024 * 1024) + " MB)"
        : percent + "%";
    return builder(smallIcon, module.getTitle(), text)
        .setProgress(100, percent, contentLength <= 0 && bytesDownloaded <= 0)
        .setOngoing(true)
        .build();
  }

  public Notification buildCompletedNotification(int smallIcon, ModuleItemViewType module) {
    return builder(smallIcon, module.getTitle(), "Download completed").build();
  }

  public Notification buildFailedNotification(int smallIcon, ModuleItemViewType module) {
    return builder(smallIcon, module.getTitle(), "Download failed").build();
  }

  /**
   * The library's helper has no separate foreground builder.
   */
  public Notification buildForegroundNotification(int smallIcon, List<Download> downloads) {
    int running = 0;
    float percentSum = 0f;
    for (Download download : downloads) {
      if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED) {
        running++;
        percentSum += Math.max(0f, download.getPercentDownloaded());
      }
    }
    int percent = running == 0 ? 0 : (int) (percentSum / running);
    return builder(smallIcon, "Downloading", running + " in progress")
        .setProgress(100, percent, running == 0)
        .setOngoing(true)
        .build();
  }

  private NotificationCompat.Builder builder(int smallIcon, String title, String text) {
    return new NotificationCompat.Builder(context, channelId)
        .setSmallIcon(smallIcon)
        .setContentTitle(title)
        .setContentText(text)
        .setOnlyAlertOnce(true);
  }
}
