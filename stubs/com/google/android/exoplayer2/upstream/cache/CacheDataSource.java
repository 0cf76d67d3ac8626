// Stand-in for ExoPlayer 2.11's CacheDataSource. The stand-in downloader keeps only the file or
// manifest it fetched (no media segments) in the cache folder, so every read goes to the upstream
// data source.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;

public final class CacheDataSource implements DataSource {

  public static final int FLAG_BLOCK_ON_CACHE = 1;
  public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

  public interface EventListener {
    void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
  }

  private final Cache cache;
  private final DataSource upstream;
  private final int flags;

  public CacheDataSource(Cache cache, DataSource upstream, int flags) {
    this.cache = cache;
    this.upstream = upstream;
    this.flags = flags;
  }

  public Cache getCache() {
    return cache;
  }

  public int getFlags() {
    return flags;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    return upstream.open(dataSpec);
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    return upstream.read(buffer, offset, readLength);
  }

  @Nullable
  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public void close() throws IOException {
    upstream.close();
  }
}
