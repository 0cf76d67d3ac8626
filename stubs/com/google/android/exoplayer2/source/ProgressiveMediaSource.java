// Stand-in for ExoPlayer 2.11's ProgressiveMediaSource (a plain media file at a uri).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Duration stays unset here; ExoPlayer's source reads it from the file.
 */
public final class ProgressiveMediaSource extends BaseMediaSource {

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public ProgressiveMediaSource createMediaSource(Uri uri) {
      return new ProgressiveMediaSource(uri, dataSourceFactory);
    }
  }

  private ProgressiveMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
    super(uri, dataSourceFactory);
  }
}
