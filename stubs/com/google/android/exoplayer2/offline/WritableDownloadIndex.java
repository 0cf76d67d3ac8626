// Stand-in for ExoPlayer 2.11's WritableDownloadIndex: a DownloadIndex that can be written.
package com.google.android.exoplayer2.offline;

public interface WritableDownloadIndex extends DownloadIndex {

  void putDownload(Download download);

  void removeDownload(String id);
}
