// Stand-in for ExoPlayer 2.11's SimpleCache: owns a cache folder. Like the real one, only one
// instance may hold a folder at a time (a second one throws until the first is released).
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.database.DatabaseProvider;
import java.io.File;
import java.util.HashSet;

public final class SimpleCache implements Cache {

  private static final HashSet<File> lockedCacheDirs = new HashSet<>();

  private final File cacheDir;
  private final CacheEvictor evictor;
  @Nullable private final DatabaseProvider databaseProvider;
  private boolean released;

  public SimpleCache(File cacheDir, CacheEvictor evictor, @Nullable DatabaseProvider databaseProvider) {
    synchronized (SimpleCache.class) {
      if (!lockedCacheDirs.add(cacheDir.getAbsoluteFile())) {
        throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
      }
    }
    this.cacheDir = cacheDir;
    this.evictor = evictor;
    this.databaseProvider = databaseProvider;
    cacheDir.mkdirs();
  }

  public File getCacheDir() {
    return cacheDir;
  }

  public CacheEvictor getEvictor() {
    return evictor;
  }

  @Override
  public synchronized long getCacheSpace() {
    // ExoPlayer's cache returns the bytes of its cached spans from its index, while this stub adds
    // up the size of every file under the folder, whatever it holds.
    return sizeOf(cacheDir);
  }

  private static long sizeOf(File file) {
    if (file.isFile()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += sizeOf(child);
      }
    }
    return size;
  }

  @Override
  public synchronized void release() {
    if (released) {
      return;
    }
    released = true;
    synchronized (SimpleCache.class) {
      lockedCacheDirs.remove(cacheDir.getAbsoluteFile());
    }
  }
}
