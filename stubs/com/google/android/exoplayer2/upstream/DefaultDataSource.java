// Stand-in for ExoPlayer 2.11's DefaultDataSource: reads file and content uris itself and hands
// any other uri to the upstream (HTTP) data source.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource extends StreamDataSource {

  private final Context context;
  private final DataSource baseDataSource;
  private DataSource fileDataSource;
  private DataSource openedUpstream;

  public DefaultDataSource(Context context, DataSource baseDataSource) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.baseDataSource = baseDataSource;
  }

  @Override
  protected long openStream(DataSpec dataSpec, InputStream[] out) throws IOException {
    String scheme = dataSpec.uri.getScheme();
    if (scheme == null || "file".equals(scheme)) {
      fileDataSource = new FileDataSource();
      openedUpstream = fileDataSource;
      return fileDataSource.open(dataSpec);
    }
    if (ContentResolver.SCHEME_CONTENT.equals(scheme)
        || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
      InputStream in = context.getContentResolver().openInputStream(dataSpec.uri);
      if (in == null) {
        throw new IOException("Could not open " + dataSpec.uri);
      }
      skipFully(in, dataSpec.position);
      out[0] = in;
      return -1;
    }
    // Unlike ExoPlayer's DefaultDataSource, which has its own sources for asset, data, rtmp and
    // udp uris, this stub sends every scheme except file, content and android.resource to the base
    // source.
    openedUpstream = baseDataSource;
    return baseDataSource.open(dataSpec);
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    return openedUpstream != null
        ? openedUpstream.read(buffer, offset, readLength)
        : super.read(buffer, offset, readLength);
  }

  @Override
  public void close() throws IOException {
    DataSource upstream = openedUpstream;
    openedUpstream = null;
    try {
      super.close();
    } finally {
      if (upstream != null) {
        upstream.close();
      }
    }
  }
}
