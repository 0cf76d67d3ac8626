// Stand-in for ExoPlayer 2.11's NoOpCacheEvictor: never drops cached data.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {}
