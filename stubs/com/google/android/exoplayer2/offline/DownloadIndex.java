// Stand-in for ExoPlayer 2.11's DownloadIndex: the downloads the app has.
package com.google.android.exoplayer2.offline;

import androidx.annotation.Nullable;

public interface DownloadIndex {

  @Nullable
  Download getDownload(String id);

  /** Returns the downloads in the given states, or all downloads when no state is given. */
  DownloadCursor getDownloads(int... states);
}
