// Stand-in for ExoPlayer 2.11's DefaultDataSourceFactory: builds DefaultDataSources over an HTTP
// (or given) upstream factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import androidx.annotation.Nullable;

public final class DefaultDataSourceFactory implements DataSource.Factory {

  private final Context context;
  @Nullable private final TransferListener listener;
  private final DataSource.Factory baseDataSourceFactory;

  public DefaultDataSourceFactory(Context context, String userAgent) {
    this(context, userAgent, null);
  }

  public DefaultDataSourceFactory(
      Context context, String userAgent, @Nullable TransferListener listener) {
    this(context, listener, new DefaultHttpDataSourceFactory(userAgent));
  }

  public DefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
    this(context, null, baseDataSourceFactory);
  }

  public DefaultDataSourceFactory(Context context, @Nullable TransferListener listener,
      DataSource.Factory baseDataSourceFactory) {
    this.context = context;
    this.listener = listener;
    this.baseDataSourceFactory = baseDataSourceFactory;
  }

  @Nullable
  public TransferListener getTransferListener() {
    return listener;
  }

  @Override
  public DefaultDataSource createDataSource() {
    // The listener is never attached to the new source, while ExoPlayer's factory adds it so that
    // it hears of each transfer.
    return new DefaultDataSource(context, baseDataSourceFactory.createDataSource());
  }
}
