// Stand-in for ExoPlayer 2.11's DownloadCursor: iterates over downloads of a download index.
package com.google.android.exoplayer2.offline;

import java.io.Closeable;

public interface DownloadCursor extends Closeable {

  Download getDownload();

  int getCount();

  boolean moveToNext();

  @Override
  void close();
}
