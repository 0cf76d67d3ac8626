// Stand-in for ExoPlayer 2.11's HlsMediaSource (an HLS stream at a uri).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;
    private boolean allowChunklessPreparation;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
      this.allowChunklessPreparation = allowChunklessPreparation;
      return this;
    }

    public HlsMediaSource createMediaSource(Uri uri) {
      return new HlsMediaSource(uri, dataSourceFactory, allowChunklessPreparation);
    }
  }

  private final boolean allowChunklessPreparation;

  private HlsMediaSource(
      Uri uri, DataSource.Factory dataSourceFactory, boolean allowChunklessPreparation) {
    super(uri, dataSourceFactory);
    this.allowChunklessPreparation = allowChunklessPreparation;
  }

  public boolean getAllowChunklessPreparation() {
    return allowChunklessPreparation;
  }
}
