// Stand-in for ExoPlayer 2.11's CacheDataSourceFactory: builds CacheDataSources over a cache and
// an upstream factory.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

  private final Cache cache;
  private final DataSource.Factory upstreamFactory;
  private final DataSource.Factory cacheReadDataSourceFactory;
  @Nullable private final DataSink.Factory cacheWriteDataSinkFactory;
  private final int flags;
  @Nullable private final CacheDataSource.EventListener eventListener;

  public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory,
      DataSource.Factory cacheReadDataSourceFactory,
      @Nullable DataSink.Factory cacheWriteDataSinkFactory, int flags,
      @Nullable CacheDataSource.EventListener eventListener) {
    this.cache = cache;
    this.upstreamFactory = upstreamFactory;
    this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
    this.cacheWriteDataSinkFactory = cacheWriteDataSinkFactory;
    this.flags = flags;
    this.eventListener = eventListener;
  }

  @Override
  public CacheDataSource createDataSource() {
    // Only the cache, an upstream source and the flags reach the new source, while ExoPlayer's
    // factory also passes on the cache read source, the write sink and the event listener.
    return new CacheDataSource(cache, upstreamFactory.createDataSource(), flags);
  }
}
