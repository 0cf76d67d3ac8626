// Stand-in for ExoPlayer 2.11's HttpDataSource: a DataSource over HTTP.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

  interface Factory extends DataSource.Factory {
    @Override
    HttpDataSource createDataSource();
  }

  class HttpDataSourceException extends IOException {
    public final DataSpec dataSpec;

    /**
     * Unlike ExoPlayer's exception, this one carries no type that tells open, read and close
     * failures apart.
     */
    public HttpDataSourceException(String message, DataSpec dataSpec) {
      super(message);
      this.dataSpec = dataSpec;
    }
  }
}
