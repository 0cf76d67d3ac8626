// Stand-in for ExoPlayer 2.11's DataSource: reads the data a DataSpec names.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import androidx.annotation.Nullable;
import java.io.IOException;

public interface DataSource {

  interface Factory {
    DataSource createDataSource();
  }

  /** Opens the data; returns its length from the spec's position, or -1 when unknown. */
  long open(DataSpec dataSpec) throws IOException;

  /** Reads up to readLength bytes; returns -1 at the end of the data. */
  int read(byte[] buffer, int offset, int readLength) throws IOException;

  @Nullable
  Uri getUri();

  void close() throws IOException;
}
