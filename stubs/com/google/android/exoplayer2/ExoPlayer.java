// Stand-in for ExoPlayer 2.11's ExoPlayer interface: a Player that is prepared with a MediaSource.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

  void prepare(MediaSource mediaSource);

  void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
}
