// Stand-in for ExoPlayer 2.11's FileDataSource: reads a local file.
package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDataSource extends StreamDataSource {

  @Override
  protected long openStream(DataSpec dataSpec, InputStream[] out) throws IOException {
    String path = dataSpec.uri.getPath();
    if (path == null) {
      throw new IOException("No file path in " + dataSpec.uri);
    }
    File file = new File(path);
    // Failures surface here as plain IOExceptions, while ExoPlayer wraps them in its
    // FileDataSourceException.
    InputStream in = new FileInputStream(file);
    skipFully(in, dataSpec.position);
    out[0] = in;
    return file.length() - dataSpec.position;
  }
}
