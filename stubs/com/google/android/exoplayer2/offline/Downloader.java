// Stand-in for ExoPlayer 2.11's Downloader: downloads the media of one request.
package com.google.android.exoplayer2.offline;

import java.io.IOException;

public interface Downloader {

  interface ProgressListener {
    void onProgress(long contentLength, long bytesDownloaded, float percentDownloaded);
  }

  /** Downloads the media, blocking until it is done; throws when it fails. */
  void download(ProgressListener progressListener) throws IOException, InterruptedException;

  void cancel();

  void remove() throws InterruptedException;
}
