// Stand-in for ExoPlayer 2.11's DataSpec: the uri (and start position) of data to read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

  public final Uri uri;
  public final long position;

  public DataSpec(Uri uri) {
    this(uri, 0);
  }

  public DataSpec(Uri uri, long position) {
    this.uri = uri;
    this.position = position;
  }
}
