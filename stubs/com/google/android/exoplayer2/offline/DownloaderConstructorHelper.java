// Stand-in for ExoPlayer 2.11's DownloaderConstructorHelper: the cache and upstream data source
// factory that downloaders use.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class DownloaderConstructorHelper {

  private final Cache cache;
  private final DataSource.Factory upstreamFactory;

  public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamFactory) {
    this.cache = cache;
    this.upstreamFactory = upstreamFactory;
  }

  public Cache getCache() {
    return cache;
  }

  public DataSource createUpstreamDataSource() {
    return upstreamFactory.createDataSource();
  }
}
