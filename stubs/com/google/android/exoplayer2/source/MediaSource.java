// Stand-in for ExoPlayer 2.11's MediaSource: a source of media that a player is prepared with.
package com.google.android.exoplayer2.source;

import android.os.Handler;

public interface MediaSource {

  final class MediaPeriodId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
      this.periodUid = periodUid;
      this.windowSequenceNumber = windowSequenceNumber;
    }
  }

  void addEventListener(Handler handler, MediaSourceEventListener eventListener);

  void removeEventListener(MediaSourceEventListener eventListener);
}
