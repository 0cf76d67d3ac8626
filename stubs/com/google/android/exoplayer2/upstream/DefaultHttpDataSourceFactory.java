// Stand-in for ExoPlayer 2.11's DefaultHttpDataSourceFactory: builds DefaultHttpDataSources.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

  private final String userAgent;
  private final int connectTimeoutMillis;
  private final int readTimeoutMillis;
  private final boolean allowCrossProtocolRedirects;

  public DefaultHttpDataSourceFactory(String userAgent) {
    this(userAgent, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
        DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, false);
  }

  public DefaultHttpDataSourceFactory(String userAgent, int connectTimeoutMillis,
      int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
    this.userAgent = userAgent;
    this.connectTimeoutMillis = connectTimeoutMillis;
    this.readTimeoutMillis = readTimeoutMillis;
    this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
  }

  @Override
  public HttpDataSource createDataSource() {
    return new DefaultHttpDataSource(
        userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects);
  }
}
