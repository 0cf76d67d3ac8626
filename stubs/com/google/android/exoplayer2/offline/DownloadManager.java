// Stand-in for ExoPlayer 2.11's DownloadManager: keeps the downloads it is given in its download
// index, runs up to maxParallelDownloads of them on worker threads through the downloader
// factory's downloaders, and tells its listeners of each download's progress, completion,
// failure and removal (on the thread that built it).
package com.google.android.exoplayer2.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DownloadManager {

  public interface Listener {
    default void onInitialized(DownloadManager downloadManager) {}

    default void onDownloadChanged(DownloadManager downloadManager, Download download) {}

    default void onDownloadRemoved(DownloadManager downloadManager, Download download) {}

    default void onIdle(DownloadManager downloadManager) {}
  }

  public static final int DEFAULT_MAX_PARALLEL_DOWNLOADS = 3;

  private final Context context;
  private final WritableDownloadIndex downloadIndex;
  private final DownloaderFactory downloaderFactory;
  private final Handler handler;
  private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
  private final List<Download> downloads = new ArrayList<>();
  private final Map<String, Downloader> activeDownloaders = new HashMap<>();
  /**
   * No Requirements are watched: downloads start whatever the network state, where ExoPlayer's
   * manager by default waits for a network.
   */
  private int maxParallelDownloads = DEFAULT_MAX_PARALLEL_DOWNLOADS;
  private boolean downloadsPaused;
  private boolean initialized;
  private boolean released;

  public DownloadManager(
      Context context, WritableDownloadIndex downloadIndex, DownloaderFactory downloaderFactory) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.downloadIndex = downloadIndex;
    this.downloaderFactory = downloaderFactory;
    Looper looper = Looper.myLooper();
    // All work, index reads and writes included, runs on this handler's thread, where ExoPlayer's
    // manager does it on an internal thread of its own.
    this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    handler.post(this::initialize);
  }

  private void initialize() {
    try (DownloadCursor cursor = downloadIndex.getDownloads(Download.STATE_QUEUED,
        Download.STATE_STOPPED, Download.STATE_DOWNLOADING, Download.STATE_REMOVING,
        Download.STATE_RESTARTING)) {
      while (cursor.moveToNext()) {
        Download download = cursor.getDownload();
        if (download.state == Download.STATE_DOWNLOADING) {
          download = download.with(Download.STATE_QUEUED, download.contentLength,
              download.getBytesDownloaded(), download.stopReason, download.failureReason);
        }
        downloads.add(download);
      }
    }
    initialized = true;
    for (Listener listener : listeners) {
      listener.onInitialized(this);
    }
    for (Download download : new ArrayList<>(downloads)) {
      if (download.state == Download.STATE_REMOVING) {
        startRemoval(download);
      }
    }
    startDownloads();
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  public boolean isInitialized() {
    return initialized;
  }

  public boolean isIdle() {
    return activeDownloaders.isEmpty();
  }

  public Context getContext() {
    return context;
  }

  public DownloadIndex getDownloadIndex() {
    return downloadIndex;
  }

  public List<Download> getCurrentDownloads() {
    return Collections.unmodifiableList(new ArrayList<>(downloads));
  }

  public int getMaxParallelDownloads() {
    return maxParallelDownloads;
  }

  public void setMaxParallelDownloads(int maxParallelDownloads) {
    this.maxParallelDownloads = maxParallelDownloads;
    handler.post(this::startDownloads);
  }

  public boolean getDownloadsPaused() {
    return downloadsPaused;
  }

  public void pauseDownloads() {
    downloadsPaused = true;
    for (Downloader downloader : activeDownloaders.values()) {
      downloader.cancel();
    }
  }

  public void resumeDownloads() {
    downloadsPaused = false;
    handler.post(this::startDownloads);
  }

  public void setStopReason(@Nullable String id, int stopReason) {
    handler.post(() -> {
      for (Download download : new ArrayList<>(downloads)) {
        if (id == null || download.request.id.equals(id)) {
          boolean stop = stopReason != Download.STOP_REASON_NONE;
          if (stop) {
            Downloader downloader = activeDownloaders.get(download.request.id);
            if (downloader != null) {
              downloader.cancel();
            }
          }
          int state = download.state == Download.STATE_REMOVING ? download.state
              : stop ? Download.STATE_STOPPED : Download.STATE_QUEUED;
          update(download.with(state, download.contentLength, download.getBytesDownloaded(),
              stopReason, download.failureReason));
        }
      }
      startDownloads();
    });
  }

  public void addDownload(DownloadRequest request) {
    handler.post(() -> {
      Download existing = find(request.id);
      if (existing == null) {
        Download stored = downloadIndex.getDownload(request.id);
        existing = stored != null && stored.state != Download.STATE_REMOVING ? stored : null;
      }
      long now = System.currentTimeMillis();
      // The new request replaces the old one: its stream keys are not merged with the existing
      // request, and a download being removed is not moved to STATE_RESTARTING as ExoPlayer's
      // manager does; it simply starts again queued, or stopped if a stop reason is set.
      Download download = existing == null
          ? new Download(request, Download.STATE_QUEUED, now, now, -1, Download.STOP_REASON_NONE,
              Download.FAILURE_REASON_NONE, 0)
          : new Download(request,
              existing.stopReason != Download.STOP_REASON_NONE
                  ? Download.STATE_STOPPED : Download.STATE_QUEUED,
              existing.startTimeMs, now, -1, existing.stopReason, Download.FAILURE_REASON_NONE, 0);
      update(download);
      startDownloads();
    });
  }

  public void removeDownload(String id) {
    handler.post(() -> {
      Download download = find(id);
      if (download == null) {
        download = downloadIndex.getDownload(id);
      }
      if (download != null && download.state != Download.STATE_REMOVING) {
        startRemoval(download);
      }
    });
  }

  public void removeAllDownloads() {
    handler.post(() -> {
      try (DownloadCursor cursor = downloadIndex.getDownloads()) {
        while (cursor.moveToNext()) {
          if (cursor.getDownload().state != Download.STATE_REMOVING) {
            startRemoval(cursor.getDownload());
          }
        }
      }
    });
  }

  public void release() {
    released = true;
    for (Downloader downloader : activeDownloaders.values()) {
      downloader.cancel();
    }
    handler.removeCallbacksAndMessages(null);
    listeners.clear();
  }

  @Nullable
  private Download find(String id) {
    for (Download download : downloads) {
      if (download.request.id.equals(id)) {
        return download;
      }
    }
    return null;
  }

  private void update(Download download) {
    Download old = find(download.request.id);
    if (old != null) {
      downloads.remove(old);
    }
    if (!download.isTerminalState()) {
      downloads.add(download);
    }
    downloadIndex.putDownload(download);
    for (Listener listener : listeners) {
      listener.onDownloadChanged(this, download);
    }
  }

  private void startRemoval(Download download) {
    Downloader running = activeDownloaders.remove(download.request.id);
    if (running != null) {
      running.cancel();
    }
    Download removing = download.with(Download.STATE_REMOVING, download.contentLength,
        download.getBytesDownloaded(), download.stopReason, download.failureReason);
    update(removing);
    Downloader downloader = downloaderFactory.createDownloader(download.request);
    new Thread(() -> {
      try {
        downloader.remove();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      handler.post(() -> {
        downloads.remove(find(download.request.id));
        downloadIndex.removeDownload(download.request.id);
        for (Listener listener : listeners) {
          listener.onDownloadRemoved(this, removing);
        }
      });
    }, "DownloadManager:remove").start();
  }

  private void startDownloads() {
    if (released || !initialized || downloadsPaused) {
      return;
    }
    for (Download download : new ArrayList<>(downloads)) {
      if (activeDownloaders.size() >= maxParallelDownloads) {
        return;
      }
      if (download.state == Download.STATE_QUEUED
          && download.stopReason == Download.STOP_REASON_NONE
          && !activeDownloaders.containsKey(download.request.id)) {
        startDownload(download);
      }
    }
  }

  private void startDownload(Download queued) {
    String id = queued.request.id;
    Downloader downloader = downloaderFactory.createDownloader(queued.request);
    activeDownloaders.put(id, downloader);
    update(queued.with(Download.STATE_DOWNLOADING, queued.contentLength, 0, queued.stopReason,
        Download.FAILURE_REASON_NONE));
    new Thread(() -> {
      Throwable failure = null;
      boolean canceled = false;
      try {
        downloader.download(new Downloader.ProgressListener() {
          private int lastPercent = -1;

          @Override
          public void onProgress(long contentLength, long bytesDownloaded, float percentDownloaded) {
            int percent = (int) percentDownloaded;
            if (percent == lastPercent) {
              return;
            }
            lastPercent = percent;
            handler.post(() -> {
              Download current = find(id);
              if (current != null && current.state == Download.STATE_DOWNLOADING
                  && activeDownloaders.get(id) == downloader) {
                update(current.with(Download.STATE_DOWNLOADING, contentLength, bytesDownloaded,
                    current.stopReason, Download.FAILURE_REASON_NONE));
              }
            });
          }
        });
      } catch (InterruptedIOException | InterruptedException e) {
        canceled = true;
      } catch (Exception e) {
        failure = e;
      }
      boolean wasCanceled = canceled;
      Throwable error = failure;
      handler.post(() -> {
        if (activeDownloaders.get(id) != downloader) {
          return;
        }
        activeDownloaders.remove(id);
        Download current = find(id);
        if (current != null && current.state == Download.STATE_DOWNLOADING) {
          if (wasCanceled) {
            update(current.with(Download.STATE_QUEUED, current.contentLength,
                current.getBytesDownloaded(), current.stopReason, Download.FAILURE_REASON_NONE));
          } else if (error != null) {
            // A failure ends the download at once, with no retries; ExoPlayer's manager retries a
            // failing download (five times by default) before marking it failed.
            update(current.with(Download.STATE_FAILED, current.contentLength,
                current.getBytesDownloaded(), current.stopReason, Download.FAILURE_REASON_UNKNOWN));
          } else {
            long length = Math.max(current.contentLength, current.getBytesDownloaded());
            update(current.with(Download.STATE_COMPLETED, length, length, current.stopReason,
                Download.FAILURE_REASON_NONE));
          }
        }
        startDownloads();
        if (activeDownloaders.isEmpty()) {
          for (Listener listener : listeners) {
            listener.onIdle(this);
          }
        }
      });
    }, "DownloadManager:download").start();
  }
}
