// Stand-in for ExoPlayer 2.11's BaseMediaSource: keeps the uri and the data source factory a
// source is built with, and its event listeners. Nothing is loaded, so no event is sent.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.upstream.DataSource;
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
}
