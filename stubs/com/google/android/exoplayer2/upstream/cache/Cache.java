// Stand-in for ExoPlayer 2.11's Cache: a folder that holds downloaded media.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {

  /** Returns the bytes the cache's files take. */
  long getCacheSpace();

  /** Releases the cache (its folder can then be opened again). */
  void release();
}
