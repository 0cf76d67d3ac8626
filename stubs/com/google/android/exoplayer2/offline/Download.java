// Stand-in for ExoPlayer 2.11's Download: the state and progress of one download.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.C;

public final class Download {

  public static final int STATE_QUEUED = 0;
  public static final int STATE_STOPPED = 1;
  public static final int STATE_DOWNLOADING = 2;
  public static final int STATE_COMPLETED = 3;
  public static final int STATE_FAILED = 4;
  public static final int STATE_REMOVING = 5;
  public static final int STATE_RESTARTING = 7;

  public static final int FAILURE_REASON_NONE = 0;
  public static final int FAILURE_REASON_UNKNOWN = 1;
  public static final int STOP_REASON_NONE = 0;

  public final DownloadRequest request;
  public final int state;
  public final long startTimeMs;
  public final long updateTimeMs;
  public final long contentLength;
  public final int stopReason;
  public final int failureReason;
  private final long bytesDownloaded;

  public Download(DownloadRequest request, int state, long startTimeMs, long updateTimeMs,
      long contentLength, int stopReason, int failureReason, long bytesDownloaded) {
    this.request = request;
    this.state = state;
    this.startTimeMs = startTimeMs;
    this.updateTimeMs = updateTimeMs;
    this.contentLength = contentLength;
    this.stopReason = stopReason;
    this.failureReason = failureReason;
    this.bytesDownloaded = bytesDownloaded;
  }

  public boolean isTerminalState() {
    return state == STATE_COMPLETED || state == STATE_FAILED;
  }

  public long getBytesDownloaded() {
    return bytesDownloaded;
  }

  /** Returns the percentage downloaded, or C.PERCENTAGE_UNSET (-1) when the length is unknown. */
  public float getPercentDownloaded() {
    // The percentage is computed from bytes and length on each call, and any completed download
    // gives 100. ExoPlayer's Download returns the percentage held in its download progress.
    if (state == STATE_COMPLETED) {
      return 100f;
    }
    if (contentLength == C.LENGTH_UNSET || contentLength <= 0) {
      return C.PERCENTAGE_UNSET;
    }
    return bytesDownloaded * 100f / contentLength;
  }

  Download with(int state, long contentLength, long bytesDownloaded, int stopReason,
      int failureReason) {
    return new Download(request, state, startTimeMs, System.currentTimeMillis(), contentLength,
        stopReason, failureReason, bytesDownloaded);
  }
}
