// Stand-in for ExoPlayer 2.11's TrackGroup: formats of tracks that present the same content.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {

  public final int length;
  private final Format[] formats;

  public TrackGroup(Format... formats) {
    this.formats = formats;
    this.length = formats.length;
  }

  public Format getFormat(int index) {
    return formats[index];
  }

  public int indexOf(Format format) {
    for (int i = 0; i < formats.length; i++) {
      if (format == formats[i]) {
        return i;
      }
    }
    return -1;
  }
}
