// Stand-in for ExoPlayer 2.11's SsMediaSource (a SmoothStreaming stream at a manifest uri).
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource extends BaseMediaSource {

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public SsMediaSource createMediaSource(Uri manifestUri) {
      return new SsMediaSource(manifestUri, dataSourceFactory);
    }
  }

  private SsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory) {
    super(manifestUri, dataSourceFactory);
  }
}
