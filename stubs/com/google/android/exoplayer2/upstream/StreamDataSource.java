// Part of the ExoPlayer 2.11 stand-in (not an ExoPlayer class): a DataSource that reads from an
// InputStream that its subclass opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import androidx.annotation.Nullable;
import java.io.IOException;
import java.io.InputStream;

abstract class StreamDataSource implements DataSource {

  @Nullable private InputStream stream;
  @Nullable private Uri uri;

  /** Opens the stream at the spec's position and returns the remaining length, or -1. */
  protected abstract long openStream(DataSpec dataSpec, InputStream[] out) throws IOException;

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    InputStream[] out = new InputStream[1];
    long length = openStream(dataSpec, out);
    stream = out[0];
    uri = dataSpec.uri;
    return length;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    if (stream == null) {
      throw new IOException("DataSource not opened");
    }
    return readLength == 0 ? 0 : stream.read(buffer, offset, readLength);
  }

  @Nullable
  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws IOException {
    InputStream toClose = stream;
    stream = null;
    uri = null;
    if (toClose != null) {
      toClose.close();
    }
  }

  static void skipFully(InputStream in, long count) throws IOException {
    long left = count;
    while (left > 0) {
      long skipped = in.skip(left);
      if (skipped <= 0) {
        if (in.read() < 0) {
          throw new IOException("Position beyond the end of the data");
        }
        skipped = 1;
      }
      left -= skipped;
    }
  }
}
