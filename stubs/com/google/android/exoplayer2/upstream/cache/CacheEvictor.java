// Stand-in for ExoPlayer 2.11's CacheEvictor (the stand-in cache stores no media, so nothing is
// evicted and it declares no member).
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {}
