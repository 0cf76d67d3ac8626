// Stand-in for ExoPlayer 2.11's MediaSourceEventListener: load events of a media source.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Format;
import java.io.IOException;

public interface MediaSourceEventListener {

  /**
   * Holds only the uri, time and byte count; ExoPlayer's LoadEventInfo also carries the DataSpec,
   * the response headers and the load duration.
   */
  final class LoadEventInfo {
    public final Uri uri;
    public final long elapsedRealtimeMs;
    public final long bytesLoaded;

    public LoadEventInfo(Uri uri, long elapsedRealtimeMs, long bytesLoaded) {
      this.uri = uri;
      this.elapsedRealtimeMs = elapsedRealtimeMs;
      this.bytesLoaded = bytesLoaded;
    }
  }

  /**
   * ExoPlayer's MediaLoadData also has the track selection reason and data and the media start and
   * end times.
   */
  final class MediaLoadData {
    public final int dataType;
    public final int trackType;
    @Nullable public final Format trackFormat;

    public MediaLoadData(int dataType, int trackType, @Nullable Format trackFormat) {
      this.dataType = dataType;
      this.trackType = trackType;
      this.trackFormat = trackFormat;
    }
  }

  default void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

  default void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

  default void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  default void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  default void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  default void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
      boolean wasCanceled) {}

  default void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

  default void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}

  default void onDownstreamFormatChanged(int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {}
}
