// Stand-in for ExoPlayer 2.11's BaseMediaSource: keeps the uri and the data source factory a
// source is built with, and its event listeners (no media is loaded, so no load event is sent).
// When a player prepares it, a source reads what its manifest tells of the media's duration.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {

  private final Uri uri;
  private final DataSource.Factory dataSourceFactory;
  private final CopyOnWriteArrayList<MediaSourceEventListener> eventListeners =
      new CopyOnWriteArrayList<>();

  protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
  }

  public Uri getUri() {
    return uri;
  }

  public DataSource.Factory getDataSourceFactory() {
    return dataSourceFactory;
  }

  @Override
  public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
    eventListeners.addIfAbsent(eventListener);
  }

  @Override
  public void removeEventListener(MediaSourceEventListener eventListener) {
    eventListeners.remove(eventListener);
  }

  /** What preparing a source found out: the duration (or C.TIME_UNSET) and whether it is live. */
  public static final class Info {
    public final long durationUs;
    public final boolean isDynamic;

    public Info(long durationUs, boolean isDynamic) {
      this.durationUs = durationUs;
      this.isDynamic = isDynamic;
    }
  }

  /** Loads what the source's manifest tells; blocks, so players call it off the main thread. */
  public Info loadInfo() throws IOException {
    return new Info(C.TIME_UNSET, false);
  }

  protected final String readText(Uri uri) throws IOException {
    DataSource dataSource = dataSourceFactory.createDataSource();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      dataSource.open(new DataSpec(uri));
      byte[] buffer = new byte[8192];
      int read;
      while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
        out.write(buffer, 0, read);
      }
    } finally {
      dataSource.close();
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }
}
