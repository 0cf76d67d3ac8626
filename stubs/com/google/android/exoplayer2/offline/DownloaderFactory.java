// Stand-in for ExoPlayer 2.11's DownloaderFactory: builds the Downloader for a request.
package com.google.android.exoplayer2.offline;

public interface DownloaderFactory {

  Downloader createDownloader(DownloadRequest request);
}
