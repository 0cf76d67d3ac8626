// Stand-in for ExoPlayer 2.11's DataSink: where data is written (a cache's write side).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSink {

  interface Factory {
    DataSink createDataSink();
  }

  void write(byte[] buffer, int offset, int length) throws IOException;
}
