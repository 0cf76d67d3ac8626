// Stand-in for ExoPlayer 2.11's DashMediaSource (a DASH stream at a manifest uri).
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;

public final class DashMediaSource extends BaseMediaSource {

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public DashMediaSource createMediaSource(Uri manifestUri) {
      return new DashMediaSource(manifestUri, dataSourceFactory);
    }
  }

  private DashMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory) {
    super(manifestUri, dataSourceFactory);
  }

  @Override
  public Info loadInfo() throws IOException {
    // The manifest is read just once; ExoPlayer's source also keeps reloading a dynamic manifest.
    DashManifest manifest = DashUtil.loadManifest(getDataSourceFactory().createDataSource(), getUri());
    return new Info(
        manifest.durationMs == C.TIME_UNSET ? C.TIME_UNSET : manifest.durationMs * 1000,
        manifest.dynamic);
  }
}
