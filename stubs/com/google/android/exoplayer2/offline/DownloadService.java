// Stand-in for ExoPlayer 2.11's DownloadService: a Service that hands the downloads it is sent to
// its DownloadManager, tells its subclass of each download's change and removal, and keeps a
// foreground notification up to date while downloads run.
package com.google.android.exoplayer2.offline;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.NotificationUtil;
import java.util.List;

public abstract class DownloadService extends Service {

  public static final String ACTION_INIT = "com.google.android.exoplayer.downloadService.action.INIT";
  public static final String ACTION_ADD_DOWNLOAD =
      "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD";
  public static final String ACTION_REMOVE_DOWNLOAD =
      "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD";
  public static final String ACTION_REMOVE_ALL_DOWNLOADS =
      "com.google.android.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS";
  public static final String ACTION_RESUME_DOWNLOADS =
      "com.google.android.exoplayer.downloadService.action.RESUME_DOWNLOADS";
  public static final String ACTION_PAUSE_DOWNLOADS =
      "com.google.android.exoplayer.downloadService.action.PAUSE_DOWNLOADS";
  public static final String KEY_DOWNLOAD_REQUEST = "download_request";
  public static final String KEY_CONTENT_ID = "content_id";
  public static final String KEY_FOREGROUND = "foreground";
  public static final int FOREGROUND_NOTIFICATION_ID_NONE = 0;
  public static final long DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL = 1000;

  private final int foregroundNotificationId;
  private final long foregroundNotificationUpdateInterval;
  @Nullable private final String channelId;
  private final int channelNameResourceId;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable updateForeground = this::updateForegroundNotification;
  private DownloadManager downloadManager;
  private DownloadManager.Listener listener;
  private boolean foregroundShown;

  protected DownloadService(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
      @Nullable String channelId, int channelNameResourceId) {
    this.foregroundNotificationId = foregroundNotificationId;
    this.foregroundNotificationUpdateInterval = foregroundNotificationUpdateInterval;
    this.channelId = channelId;
    this.channelNameResourceId = channelNameResourceId;
  }

  public static Intent buildAddDownloadIntent(Context context,
      Class<? extends DownloadService> clazz, DownloadRequest downloadRequest, boolean foreground) {
    return new Intent(context, clazz).setAction(ACTION_ADD_DOWNLOAD)
        .putExtra(KEY_DOWNLOAD_REQUEST, downloadRequest).putExtra(KEY_FOREGROUND, foreground);
  }

  public static void sendAddDownload(Context context, Class<? extends DownloadService> clazz,
      DownloadRequest downloadRequest, boolean foreground) {
    startService(context, buildAddDownloadIntent(context, clazz, downloadRequest, foreground),
        foreground);
  }

  public static void sendRemoveDownload(Context context, Class<? extends DownloadService> clazz,
      String id, boolean foreground) {
    Intent intent = new Intent(context, clazz).setAction(ACTION_REMOVE_DOWNLOAD)
        .putExtra(KEY_CONTENT_ID, id).putExtra(KEY_FOREGROUND, foreground);
    startService(context, intent, foreground);
  }

  public static void start(Context context, Class<? extends DownloadService> clazz) {
    context.startService(new Intent(context, clazz).setAction(ACTION_INIT));
  }

  public static void startForeground(Context context, Class<? extends DownloadService> clazz) {
    startService(context, new Intent(context, clazz).setAction(ACTION_INIT)
        .putExtra(KEY_FOREGROUND, true), true);
  }

  private static void startService(Context context, Intent intent, boolean foreground) {
    if (foreground && Build.VERSION.SDK_INT >= 26) {
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }

  protected abstract DownloadManager getDownloadManager();

  @Nullable
  protected abstract Scheduler getScheduler();

  protected abstract Notification getForegroundNotification(List<Download> downloads);

  protected void onDownloadChanged(Download download) {}

  protected void onDownloadRemoved(Download download) {}

  @Override
  public void onCreate() {
    super.onCreate();
    if (channelId != null) {
      NotificationUtil.createNotificationChannel(this, channelId, channelNameResourceId,
          NotificationManager.IMPORTANCE_LOW);
    }
    // getDownloadManager is called on every onCreate, and its listener is removed on destroy;
    // ExoPlayer's service instead calls it once per service class and keeps that manager and its
    // listener across service instances.
    downloadManager = getDownloadManager();
    listener = new DownloadManager.Listener() {
      @Override
      public void onDownloadChanged(DownloadManager manager, Download download) {
        DownloadService.this.onDownloadChanged(download);
        if (foregroundShown) {
          updateForegroundNotification();
        }
      }

      @Override
      public void onDownloadRemoved(DownloadManager manager, Download download) {
        DownloadService.this.onDownloadRemoved(download);
      }

      @Override
      public void onIdle(DownloadManager manager) {
        // Going idle only drops the notification and cancels the scheduler, so this service keeps
        // running; ExoPlayer's service stops itself once its downloads are done.
        stopForegroundNotification();
        Scheduler scheduler = getScheduler();
        if (scheduler != null) {
          scheduler.cancel();
        }
      }
    };
    downloadManager.addListener(listener);
  }

  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    String action = intent != null && intent.getAction() != null ? intent.getAction() : ACTION_INIT;
    if (intent != null && intent.getBooleanExtra(KEY_FOREGROUND, false)) {
      updateForegroundNotification();
    }
    // Any action not named here falls to default and is ignored without a word; ExoPlayer's
    // service also handles setting stop reasons and requirements, for which this stub has no
    // actions.
    switch (action) {
      case ACTION_ADD_DOWNLOAD:
        DownloadRequest request = intent.getParcelableExtra(KEY_DOWNLOAD_REQUEST);
        if (request != null) {
          downloadManager.addDownload(request);
        }
        break;
      case ACTION_REMOVE_DOWNLOAD:
        String id = intent.getStringExtra(KEY_CONTENT_ID);
        if (id != null) {
          downloadManager.removeDownload(id);
        }
        break;
      case ACTION_REMOVE_ALL_DOWNLOADS:
        downloadManager.removeAllDownloads();
        break;
      case ACTION_RESUME_DOWNLOADS:
        downloadManager.resumeDownloads();
        break;
      case ACTION_PAUSE_DOWNLOADS:
        downloadManager.pauseDownloads();
        break;
      default:
        break;
    }
    return START_STICKY;
  }

  private void updateForegroundNotification() {
    if (foregroundNotificationId == FOREGROUND_NOTIFICATION_ID_NONE) {
      return;
    }
    handler.removeCallbacks(updateForeground);
    startForeground(
        foregroundNotificationId, getForegroundNotification(downloadManager.getCurrentDownloads()));
    foregroundShown = true;
    handler.postDelayed(updateForeground, foregroundNotificationUpdateInterval);
  }

  private void stopForegroundNotification() {
    handler.removeCallbacks(updateForeground);
    if (foregroundShown) {
      stopForeground(true);
      foregroundShown = false;
    }
  }

  @Override
  public void onDestroy() {
    stopForegroundNotification();
    if (downloadManager != null) {
      downloadManager.removeListener(listener);
    }
    super.onDestroy();
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
