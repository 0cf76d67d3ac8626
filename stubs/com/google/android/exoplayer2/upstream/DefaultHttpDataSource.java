// Stand-in for ExoPlayer 2.11's DefaultHttpDataSource: reads over HttpURLConnection with the
// user agent and timeouts it is given.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource extends StreamDataSource implements HttpDataSource {

  public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
  public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

  private final String userAgent;
  private final int connectTimeoutMillis;
  private final int readTimeoutMillis;
  private final boolean allowCrossProtocolRedirects;
  private HttpURLConnection connection;

  public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
      boolean allowCrossProtocolRedirects) {
    this.userAgent = userAgent;
    this.connectTimeoutMillis = connectTimeoutMillis;
    this.readTimeoutMillis = readTimeoutMillis;
    this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
  }

  @Override
  protected long openStream(DataSpec dataSpec, InputStream[] out) throws IOException {
    URL url = new URL(dataSpec.uri.toString());
    int code = connect(url, dataSpec);
    // HttpURLConnection follows same-protocol redirects itself; http <-> https ones only when
    // allowed.
    for (int redirects = 0; allowCrossProtocolRedirects && redirects < 20
        && (code == 301 || code == 302 || code == 303 || code == 307 || code == 308); redirects++) {
      String location = connection.getHeaderField("Location");
      connection.disconnect();
      if (location == null) {
        throw new HttpDataSourceException("Redirect without location", dataSpec);
      }
      url = new URL(url, location);
      code = connect(url, dataSpec);
    }
    if (code < 200 || code > 299) {
      connection.disconnect();
      // ExoPlayer throws its InvalidResponseCodeException, a subclass that carries the response
      // code and headers, where this stub throws the plain HttpDataSourceException with the code
      // only in its message.
      throw new HttpDataSourceException("Response code: " + code, dataSpec);
    }
    // No transfer listener hears of the bytes read from this stream, while ExoPlayer's source
    // reports each read to its listeners.
    InputStream in = connection.getInputStream();
    if (dataSpec.position > 0 && code == 200) {
      skipFully(in, dataSpec.position);
    }
    out[0] = in;
    long length = connection.getContentLengthLong();
    return length < 0 ? -1 : (code == 200 ? length - dataSpec.position : length);
  }

  private int connect(URL url, DataSpec dataSpec) throws IOException {
    connection = (HttpURLConnection) url.openConnection();
    connection.setConnectTimeout(connectTimeoutMillis);
    connection.setReadTimeout(readTimeoutMillis);
    connection.setInstanceFollowRedirects(true);
    connection.setRequestProperty("User-Agent", userAgent);
    if (dataSpec.position > 0) {
      connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-");
    }
    return connection.getResponseCode();
  }

  @Override
  public void close() throws IOException {
    try {
      super.close();
    } finally {
      if (connection != null) {
        connection.disconnect();
        connection = null;
      }
    }
  }
}
