// Stand-in for ExoPlayer 2.11's ActionFileUpgradeUtil: moves the downloads of an old action file
// into a download index and deletes the file. The stand-in writes no action files and cannot read
// the old format, so a file it finds counts as unreadable: it is deleted when asked and reported.
package com.google.android.exoplayer2.offline;

import androidx.annotation.Nullable;
import java.io.File;
import java.io.IOException;

public final class ActionFileUpgradeUtil {

  public interface DownloadIdProvider {
    String getId(DownloadRequest downloadRequest);
  }

  private ActionFileUpgradeUtil() {}

  public static void upgradeAndDelete(File actionFilePath,
      @Nullable DownloadIdProvider downloadIdProvider, DefaultDownloadIndex downloadIndex,
      boolean deleteOnFailure, boolean addNewDownloadsAsCompleted) throws IOException {
    if (!actionFilePath.exists()) {
      return;
    }
    if (deleteOnFailure) {
      actionFilePath.delete();
    }
    throw new IOException("Unreadable action file: " + actionFilePath);
  }
}
