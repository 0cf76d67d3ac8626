// Stand-in for ExoPlayer 2.11's DefaultDownloaderFactory. Its downloader fetches the resource the
// request names (the media file, or the manifest of a stream; segments are not fetched) through
// the upstream data source into the cache folder, reporting the bytes read as progress.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class DefaultDownloaderFactory implements DownloaderFactory {

  private final DownloaderConstructorHelper helper;

  public DefaultDownloaderFactory(DownloaderConstructorHelper helper) {
    this.helper = helper;
  }

  @Override
  public Downloader createDownloader(DownloadRequest request) {
    return new Downloader() {
      private volatile boolean canceled;

      private File target() {
        if (!(helper.getCache() instanceof SimpleCache)) {
          return null;
        }
        String key = request.customCacheKey != null ? request.customCacheKey : request.id;
        // The download is written as one plain file in the cache folder rather than as cache spans
        // through the Cache API, as ExoPlayer's downloaders do, so a CacheDataSource cannot read
        // it back.
        return new File(((SimpleCache) helper.getCache()).getCacheDir(),
            Integer.toHexString(key.hashCode()) + ".download");
      }

      @Override
      public void download(ProgressListener progressListener) throws IOException {
        DataSource dataSource = helper.createUpstreamDataSource();
        File target = target();
        try (OutputStream out = target != null ? new FileOutputStream(target) : null) {
          long length = dataSource.open(new DataSpec(request.uri));
          long downloaded = 0;
          byte[] buffer = new byte[16 * 1024];
          int read;
          while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
            if (canceled) {
              throw new InterruptedIOException("Download canceled");
            }
            if (out != null) {
              out.write(buffer, 0, read);
            }
            downloaded += read;
            progressListener.onProgress(
                length, downloaded, length > 0 ? downloaded * 100f / length : -1);
          }
          progressListener.onProgress(downloaded, downloaded, 100f);
        } finally {
          dataSource.close();
        }
      }

      @Override
      public void cancel() {
        canceled = true;
      }

      @Override
      public void remove() {
        File target = target();
        if (target != null) {
          target.delete();
        }
      }
    };
  }
}
